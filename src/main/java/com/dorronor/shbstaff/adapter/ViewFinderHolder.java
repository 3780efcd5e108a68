/*
 * Provides a RecyclerView.ViewHolder that finds child views by id on demand and caches them in a
 * SparseArray. Each view is searched for only once per holder. The set helpers all go through
 * findView, so they share the cache and its missing-view check.
 */
package com.dorronor.shbstaff.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class ViewFinderHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; it lives as long as the holder and is never cleared.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    public ViewFinderHolder(View itemView) {
        super(itemView);
    }


    /**
     * The first call for an id searches itemView and caches the result; later calls return the
     * cached view. An absent id throws IllegalArgumentException, and the unchecked cast means a
     * wrong T fails with ClassCastException at the caller.
     */
    public <T extends View> T findView(@IdRes int id) {
        T view = (T) viewCache.get(id);
        if (view == null) {
            view = (T) itemView.findViewById(id);
            if (view == null) throw new IllegalArgumentException("找不到view");
            viewCache.put(id, view);
        }
        return view;
    }
    public void setClickListener(@IdRes int id,View.OnClickListener listener){
        findView(id).setOnClickListener(listener);

    }
    /**
     * Each text helper casts the found view to TextView, so passing an id of a non-text view
     * throws ClassCastException.
     */
    public void setTextRes(@StringRes int res,@IdRes int id){
        ((TextView)findView(id)).setText(res);
    }
    public void setTextSequence(CharSequence sequence,@IdRes int id){
        ((TextView)findView(id)).setText(sequence);
    }
    public void setTextString(String string,@IdRes int id){
        ((TextView)findView(id)).setText(string);
    }
    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setVisibility(int visibility, @IdRes int id){
        findView(id).setVisibility(visibility);
    }
}
