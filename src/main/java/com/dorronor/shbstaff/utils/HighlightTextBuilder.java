/*
 * Colors the first occurrence of a keyword inside a text with a foreground span that build()
 * returns. highlight() must run first, or build() yields null.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 高亮显示文本中匹配关键字的部分
 */
public class HighlightTextBuilder {
    private String text;
    private String keyword;

    private SpannableStringBuilder spannable;

    private int start = 0;
    private int end = 0;
    private int color;
    private Context context;

    public HighlightTextBuilder(Context context, String text, String keyword, int color) {
        this.context = context;
        this.text = text;
        this.keyword = keyword;
        this.color = color;
    }

    /**
     * Returns null instead of this when either string is empty or the keyword is absent, so
     * chaining build() on that result throws. Only the first match is spanned: text "abcab" with
     * keyword "ab" gives start 0, end 2.
     */
    public HighlightTextBuilder highlight() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        if (text.contains(keyword)) {
            start = text.indexOf(keyword);
            end = start + keyword.length();
        } else {
            return null;
        }
        spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match uncolored.
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return spannable;
    }
}
