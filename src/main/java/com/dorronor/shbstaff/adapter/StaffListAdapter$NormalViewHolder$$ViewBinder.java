/*
 * Binds the four view fields of StaffListAdapter.NormalViewHolder by view id and returns an
 * Unbinder that clears them. bind creates the unbinder first, then resolves each required view in
 * the item layout, casts it to ImageView or TextView and assigns it. The Unbinder nulls the same
 * four fields and releases the holder, so it can be used only once.
 */
package com.dorronor.shbstaff.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class StaffListAdapter$NormalViewHolder$$ViewBinder<T extends StaffListAdapter.NormalViewHolder> implements ViewBinder<T> {

    /**
     * Protected factory for the unbinder, so a subclass can replace the unbinder type while
     * reusing bind.
     */
    protected StaffListAdapter$NormalViewHolder$$ViewBinder.StaffListViewUnbinder<T> createUnbinder(T target) {
        return new StaffListAdapter$NormalViewHolder$$ViewBinder.StaffListViewUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        StaffListAdapter$NormalViewHolder$$ViewBinder.StaffListViewUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView fails when the id is missing from the layout; the "field '...'" text
        // names the field in that error.
        target.ivPic = finder.castView(finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
        target.ivSelect = finder.castView(finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'"), R.id.iv_select, "field 'ivSelect'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        return unbinder;
    }

    protected static class StaffListViewUnbinder<T extends StaffListAdapter.NormalViewHolder> implements Unbinder {
        private T target;

        protected StaffListViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * The fields cleared here must stay in step with the ones assigned in bind, or views stay
         * referenced after unbind.
         */
        protected void clearFields(T holder) {
            holder.ivPic = null;
            holder.ivSelect = null;
            holder.tvName = null;
            holder.tvPhone = null;
        }

        @Override
        public final void unbind() {
            // Repeated unbinding is rejected with IllegalStateException, because the first call
            // set target to null.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
