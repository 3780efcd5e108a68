/*
 * Shows a horizontal timeline where the items split the RecyclerView's width between them. A
 * global-layout listener records the measured width once, then updateItemWidth divides it among up
 * to four items and rebinds them all. onBindViewHolder fills in each item's title and time and
 * gives only the outer items an 8dp margin, matching the 16dp taken off the width. Until a width
 * is known, itemWidth stays 0 and each item keeps its layout's own width.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.shahuniao.waimaistaff.R

import com.dorronor.shbstaff.utils.dpToPx

import android.view.ViewTreeObserver

class TimelineAdapter<T : TimelineAdapter.TimelineItem> constructor(
        context: Context,
        recyclerView: RecyclerView
) : BaseListAdapter<T>(context) {

    init {
        // The listener removes itself on the first layout pass, so the width is read only once.
        recyclerView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        parentWidth = recyclerView.getMeasuredWidth()
                        Log.e("TAG", "width:$parentWidth")
                        recyclerView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this)
                        // The width is split by the item count at this moment. If the list is
                        // empty, itemWidth becomes 0.
                        updateItemWidth()
                    }
                })
    }

    /**
     * Set by the layout listener, then reduced in place by updateItemWidth.
     */
    private var parentWidth = 0
    private var itemWidth = 0


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_time_line_layout
    }

    fun getItem(position: Int): T {
        return data.get(position)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        val item: TimelineItem = data.get(position)
        holder.getView<TextView>(R.id.tv_timeline_title).text = item.title()
        holder.getView<TextView>(R.id.tv_timeline_time).text = item.time() ?: context.getString(R.string.未完成)
        val flContainer = holder.getView<FrameLayout>(R.id.fl_content)
        val containerLp = flContainer.layoutParams as FrameLayout.LayoutParams
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // A single item takes this first branch, so it gets only the start margin.
        if (position == 0) {
            lp.marginStart = dpToPx(8, context)
            lp.marginEnd = 0
        } else if (position == itemCount - 1) {
            lp.marginStart = 0
            lp.marginEnd = dpToPx(8, context)
        } else {
            lp.marginStart = 0
            lp.marginEnd = 0
        }
        // A value of 0 means the width has not been computed yet, so the layout's own width is
        // kept.
        if (itemWidth != 0) lp.width = itemWidth
        holder.itemView.layoutParams = lp
    }

    // Splits the usable width so that at most four items are visible at once
    fun updateItemWidth() {
        if (parentWidth == 0) return

        parentWidth -= dpToPx(16, context)
        // For example, 1080px minus 16dp (48px at density 3) leaves 1032px. With six items, each
        // is 258px wide and four fit on screen. With two items, each is 516px wide.
        if (itemCount >= 4) {
            itemWidth = parentWidth / 4
        } else if (itemCount == 0) {
            itemWidth = 0
        } else {
            itemWidth = parentWidth / itemCount
        }
        notifyDataSetChanged()
    }

    /**
     * Supplies the text for each entry. A null time() is shown as the fallback string resource
     * instead.
     */
    interface TimelineItem {
        fun title(): String
        fun time(): String?
        fun isLightColor(): Boolean
    }
}
