package com.dorronor.shbstaff.adapter

/**
 * One tab of a TabNavigatorAdapter strip: its title and the count its badge shows (a count of 0 or
 * less shows no badge).
 */
class TabItem(val title: String, var badge: String?) {

    /** Sets the count shown in the badge; the strip shows it after notifyDataSetChanged. */
    fun setCount(count: String?) {
        badge = count
    }
}
