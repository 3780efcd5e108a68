/*
 * Binds BaseDataActivity's annotated fields to views found by id and routes clicks on the four
 * clickable rows to the activity's onClick. bind fills the fields and returns a ViewUnbinder that
 * remembers the clickable views. Its unbind method later removes those listeners and nulls every
 * field. It can be called once only.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class BaseDataActivity$$ViewBinder<T extends BaseDataActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first, so each clickable view can be stored on it as soon as it
        // is bound.
        ViewUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        // ButterKnife's DebouncingOnClickListener keeps repeated quick taps from reaching onClick
        // more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Display-only views are just cast and assigned; they get no listener and are not kept on
        // the unbinder.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");

        target.head = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");

        view = finder.findRequiredView(source, R.id.set_head, "field 'setHead' and method 'onClick'");
        target.setHead = finder.castView(view, R.id.set_head, "field 'setHead'");
        unbinder.setHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");

        view = finder.findRequiredView(source, R.id.set_name, "field 'setName' and method 'onClick'");
        target.setName = finder.castView(view, R.id.set_name, "field 'setName'");
        unbinder.setNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");

        view = finder.findRequiredView(source, R.id.set_phone, "field 'setPhone' and method 'onClick'");
        target.setPhone = finder.castView(view, R.id.set_phone, "field 'setPhone'");
        unbinder.setPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivNameArrow = finder.castView(finder.findRequiredView(source, R.id.iv_name_arrow, "field 'ivNameArrow'"), R.id.iv_name_arrow, "field 'ivNameArrow'");

        return unbinder;
    }

    /**
     * Creating the unbinder through a protected method lets a subclass binder supply its own
     * ViewUnbinder.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Keeps its own references to the clickable views, because their listeners must be removed
     * after the target's fields are nulled.
     */
    protected static class ViewUnbinder<T extends BaseDataActivity> implements Unbinder {
        private T target;

        View titleBackView;

        View setHeadView;

        View setNameView;

        View setPhoneView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Each listener is removed before the matching field is nulled, so no row can still call
         * onClick on a screen whose views are gone.
         */
        protected void clearFields(T target) {
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.head = null;
            setHeadView.setOnClickListener(null);
            target.setHead = null;
            target.name = null;
            setNameView.setOnClickListener(null);
            target.setName = null;
            target.phone = null;
            setPhoneView.setOnClickListener(null);
            target.setPhone = null;
            target.ivNameArrow = null;
        }

        @Override public final void unbind() {
            T target = this.target;
            // target is nulled after the first unbind, so a second call fails here instead of
            // touching views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
