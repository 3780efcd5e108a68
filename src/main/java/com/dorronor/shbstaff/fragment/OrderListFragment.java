/*
 * A page of HistoryOrderActivity's pager that takes the activity's filters: a map with the keys so,
 * pay_time, bg_time and end_time (one filter-screen result, missing ones null) or time (the day picked
 * in the date picker, yyyy-M-d). CompletedFragment and AbnormalFragment are the two pages.
 */
package com.dorronor.shbstaff.fragment;

import java.util.HashMap;

public interface OrderListFragment {
    void applyFilters(HashMap<String, String> params);
}
