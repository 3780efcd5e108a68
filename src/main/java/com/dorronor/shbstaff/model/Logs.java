/*
 * A timeline entry for one order log line. If parseLongOrZero gives time a value above 0, the row
 * is light and gets a formatted timestamp; otherwise time() returns null. title() returns the raw
 * log text.
 */
package com.dorronor.shbstaff.model;

import com.dorronor.shbstaff.adapter.TimelineAdapter;
import com.dorronor.shbstaff.utils.AppUtilsKt;

import org.jetbrains.annotations.NotNull;

public class Logs implements TimelineAdapter.TimelineItem {

    public String dateline;
    public String from;
    public String log;
    public String log_id;
    public String order_id;
    public String status;
    public String time;

    @Override
    public boolean isLightColor() {
        if (AppUtilsKt.parseLongOrZero(time) > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String time() {
        // Returning null here keeps the timestamp in step with isLightColor.
        if (!isLightColor()) {
            return null;
        }
        return AppUtilsKt.formatTimeString(time, "MM-dd HH:mm", true);
    }

    @NotNull
    @Override
    public String title() {
        return log;
    }

}
