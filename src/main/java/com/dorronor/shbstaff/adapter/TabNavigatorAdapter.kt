/*
 * Builds the tab strip for MagicIndicator's CommonNavigator from the list of TabItem in data. Each
 * entry gets a colour-changing title view wrapped in a badge container, and all tabs share one
 * triangular indicator. The navigator asks getCount first, then calls getTitleView once per index
 * and getIndicator once. Titles read data[index] directly, so data must be set before the
 * navigator builds its views. A tap only passes the tab's index to onTabSelectListener, and any
 * page switch is left to that listener.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView

import com.shahuniao.waimaistaff.R

import com.dorronor.shbstaff.utils.dpToPx
import com.dorronor.shbstaff.utils.parseIntOrZero

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class TabNavigatorAdapter : CommonNavigatorAdapter() {

    /**
     * Receives the tapped tab's index. While it is null, taps on a title do nothing.
     */
    var onTabSelectListener: ((index: Int) -> Unit)? = null
    var data : List<TabItem> = ArrayList()

    /**
     * Both branches give data.size, so an empty list yields 0 tabs.
     */
    override fun getCount(): Int {
        return if(data.isEmpty()){
            0
        }else{
            data.size
        }

    }

    /**
     * context is force-unwrapped, so a null context throws before the indicator is sized.
     */
    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = TriangularPagerIndicator(context)
        indicator.triangleHeight = dpToPx(7, context!!)
        indicator.triangleWidth = dpToPx(14, context)
        indicator.lineColor = Color.parseColor("#F0F0F0")
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
        colorTransitionPagerTitleView.text = data[index].title
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
        colorTransitionPagerTitleView.selectedColor = Color.parseColor("#249AEC")
        // Each listener keeps the index of the view it was built for, so it reports that tab even
        // after data is reassigned.
        colorTransitionPagerTitleView.setOnClickListener { onTabSelectListener?.invoke(index) }
        badgePagerTitleView.innerPagerTitleView = colorTransitionPagerTitleView
        // Show a badge at the top right of the title when the count is positive
        if(parseIntOrZero(data[index].badge) > 0){
            // The badge shows the raw badge string, for example "3" parses to 3 and displays "3".
            // A badge that parseIntOrZero turns into 0 or less gets no badge view.
            val badgeTextView = LayoutInflater.from(context).inflate(
                    R.layout.item_point_text_layout,
                    badgePagerTitleView,
                    false
            ) as TextView
            badgeTextView.text = data[index].badge
            // Both offsets are negative 3dp, so the badge is pulled 3dp inward horizontally and
            // 3dp down vertically from the title content's right and top edges.
            badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -dpToPx(3, context!!)))
            badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, -dpToPx(3, context)))
            badgePagerTitleView.setBadgeView(badgeTextView)
        }

        // Runs for every tab, with or without a badge, so selecting a tab never removes its badge.
        badgePagerTitleView.setAutoCancelBadge(false)
        return badgePagerTitleView
    }


}
