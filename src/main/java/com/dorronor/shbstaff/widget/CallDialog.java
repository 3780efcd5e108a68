/*
 * Builds a dialog in code with no layout file: a column of a bold title, a padded message and a
 * row of two buttons aligned to the end. Both buttons start hidden and appear only once their
 * setter gives them text and a listener, so a dialog with one setter shows one button. A tap runs
 * only the given listener, and the dialog stays open unless that listener dismisses it.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and two buttons; the setters return the dialog so callers can chain them.
 */
public class CallDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final Button left;
    private final Button right;

    public CallDialog(Context context) {
        super(context);
        // 16 dp in pixels, cut down to an int: at density 2.0 this is 32 px, and at 1.5 it is 24
        // px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = new TextView(context);
        content.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        left = new Button(context);
        right = new Button(context);
        // GONE rather than INVISIBLE, so an unset button takes no space and the other one sits at
        // the end.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        buttons.addView(left);
        buttons.addView(right);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    public CallDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public CallDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    public CallDialog setLeftButton(String text, View.OnClickListener listener) {
        left.setText(text);
        left.setOnClickListener(listener);
        left.setVisibility(View.VISIBLE);
        return this;
    }

    public CallDialog setRightButton(String text, View.OnClickListener listener) {
        right.setText(text);
        right.setOnClickListener(listener);
        right.setVisibility(View.VISIBLE);
        return this;
    }
}
