/*
 * A chart series, income per day of the month (Data.month_detail):
 * key holds the dates ("yyyy-MM-dd"), value the numbers as text, one per date.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class MonthDetail {
    public List<String> key;
    public List<String> value;
}
