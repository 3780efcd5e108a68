/*
 * A chart series, orders per day of the last week (Data.week_arr):
 * key holds the dates ("yyyy-MM-dd"), value the numbers as text, one per date.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class WeekArr {
    public List<String> key;
    public List<String> value;
}
