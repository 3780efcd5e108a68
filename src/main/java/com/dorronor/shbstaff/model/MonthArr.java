/*
 * A chart series, orders per day of the month (Data.month_arr):
 * key holds the dates ("yyyy-MM-dd"), value the numbers as text, one per date.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class MonthArr {
    public List<String> key;
    public List<String> value;
}
