/*
 * Binds the tip and tipTime TextViews and the dot ImageView of MessageItemAdapter.ViewHolder by
 * view id. bind creates the unbinder for the holder first, then resolves each required view, casts
 * it to its field type and assigns it. The returned Unbinder later nulls those three fields and
 * forgets the holder.
 */
package com.dorronor.shbstaff.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class MessageItemAdapter$ViewHolder$$ViewBinder<T extends MessageItemAdapter.ViewHolder> implements ViewBinder<T> {

    protected MessageItemAdapter$ViewHolder$$ViewBinder.MessageItemViewUnbinder<T> createUnbinder(T target) {
        return new MessageItemAdapter$ViewHolder$$ViewBinder.MessageItemViewUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MessageItemAdapter$ViewHolder$$ViewBinder.MessageItemViewUnbinder<T> unbinder = this.createUnbinder(target);
        // The cast target must match the field type; dot is cast to ImageView and the other two to
        // TextView.
        target.dot = finder.castView(finder.findRequiredView(source, R.id.dot, "field 'dot'"), R.id.dot, "field 'dot'");
        target.tip = finder.castView(finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
        target.tipTime = finder.castView(finder.findRequiredView(source, R.id.tip_time, "field 'tipTime'"), R.id.tip_time, "field 'tipTime'");
        return unbinder;
    }

    protected static class MessageItemViewUnbinder<T extends MessageItemAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected MessageItemViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears exactly the fields bind assigned, so the holder keeps no views after unbinding.
         */
        protected void clearFields(T holder) {
            holder.dot = null;
            holder.tip = null;
            holder.tipTime = null;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder already ran, so a repeated call fails with
            // IllegalStateException.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
