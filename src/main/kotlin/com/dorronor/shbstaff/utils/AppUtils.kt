/*
 * Top-level helpers (file facade AppUtilsKt): start-up initialisation, number and time parsing and
 * formatting, text spans, dialling and dp conversion, for Kotlin callers and for Java through
 * AppUtilsKt.
 */
package com.dorronor.shbstaff.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Runs at every start: what needs no consent from the user. */
fun init(app: Application) {
    Utils.init(app)
}

/** Runs at every start once the agreement has been accepted: the push client. */
fun initAfterFirstEnter(app: Application) {
    JPushInterface.resumePush(app)
}

/** Runs right after the user accepts the agreement. */
fun initThirdLibrary(activity: Activity) {
    initAfterFirstEnter(activity.application)
}

/** A server time (seconds, or milliseconds when [isMillis]) as [pattern]; null for an empty or bad value. */
fun formatTimeString(time: String?, pattern: String = "HH:mm", isMillis: Boolean): String? {
    val value = time.parseLongOrZero()
    if (value <= 0) return null
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(if (isMillis) value else value * 1000))
}

/** A length of time in milliseconds laid out with [pattern] (e.g. mm:ss). */
fun formatTimestamp(time: Long, pattern: String): String {
    val format = SimpleDateFormat(pattern, Locale.CHINA)
    format.timeZone = TimeZone.getTimeZone("GMT")
    return format.format(Date(time))
}

fun String?.parseIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0

@JvmName("parseIntOrZeroOf")
fun parseIntOrZero(value: String?): Int = value.parseIntOrZero()

fun String?.parseLongOrZero(): Long = this?.trim()?.toLongOrNull() ?: 0L

fun String?.parseDoubleOrZero(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/** A money or distance value with at most two decimals ("12.50" → "12.5", "" → "0"). */
fun String?.formatNumberString(): String = DecimalFormat("0.##").format(parseDoubleOrZero())

/** This text followed by [text] shown with [span]. */
fun String.appendSpan(text: CharSequence?, span: Any): CharSequence {
    val builder = SpannableStringBuilder(this)
    if (!text.isNullOrEmpty()) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}

/** Opens the dialler with this number; nothing for an empty one. */
fun String?.dialPhone(context: Context) {
    if (this.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$this"))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int, context: Context): Int = dp.dpToPx(context)
