/*
 * Turns countdown values into the label of the grab button built by
 * OrderOperatorHelper.timeButton. invoke unboxes the incoming Number, and formatTime renders it with
 * the time_format pattern through AppUtilsKt.formatTimestamp, then wraps the result in
 * order_format.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;

import com.shahuniao.waimaistaff.R;

final class TimeTextFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final long endTime;
    final Context context;
    final String chuCanTimestamp;
    final String orderId;

    TimeTextFormatter(long endTime, Context context, String chuCanTimestamp, String orderId) {
        super(1);
        this.endTime = endTime;
        this.context = context;
        this.chuCanTimestamp = chuCanTimestamp;
        this.orderId = orderId;
    }

    @Override
    public Object invoke(Object time) {
        // The cast means any non-Number argument throws ClassCastException.
        return formatTime(((Number) time).longValue());
    }

    public final String formatTime(long time) {
        String formatTxt = this.context.getString(R.string.time_format);
        String timeStr = AppUtilsKt.formatTimestamp(time, formatTxt);
        return this.context.getString(R.string.order_format, timeStr);
    }
}
