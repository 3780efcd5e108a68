/*
 * A chart series, income per day of the last week (Data.week_detail):
 * key holds the dates ("yyyy-MM-dd"), value the numbers as text, one per date.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class WeekDetail {
    public List<String> key;
    public List<String> value;
}
