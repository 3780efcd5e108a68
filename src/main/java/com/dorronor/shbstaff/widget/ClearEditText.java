/*
 * Adds a clear icon at the right end of an EditText-style field; it shows only while the field has
 * focus and holds text, and tapping it empties the field. The widget listens to its own touch,
 * focus and text events: focus and text changes toggle the icon, and touches inside the icon's
 * strip clear the text. Because it registers itself through super, the overridden
 * setOnTouchListener and setOnFocusChangeListener store outside listeners instead, and those run
 * after the widget's own handling.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dorronor.shbstaff.utils.AppUtils;
import com.shahuniao.waimaistaff.R;

/**
 * Des: 带清除按钮的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher {
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusListener;

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        Drawable icon = ContextCompat.getDrawable(context, R.mipmap.btn_reset);
        icon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(icon, getCurrentHintTextColor());
        clearIcon = icon;
        // The icon is fixed at 20dp square; setCompoundDrawables draws each drawable with the
        // bounds already set on it, so the bounds must be set first.
        clearIcon.setBounds(0, 0, AppUtils.dp2px(context, 20f), AppUtils.dp2px(context, 20f));
        setClearIconVisible(false);
        // Calls the parent setters directly, because the overrides below only store an outside
        // listener and would never register this widget.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    /**
     * 设置删除按钮按钮是否可见
     *
     * @param visible true ：可见 ；false：不可见
     */
    private void setClearIconVisible(boolean visible) {
        // onTouch checks the drawable's own visible flag set here; the left, top and bottom
        // compound drawables are kept and only the right one is swapped.
        clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                visible ? clearIcon : null, compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //DO NOTHING
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changed while the field is unfocused, such as by setText from code, leaves the icon
        // hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //DO NOTHING
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event. getX ();
        boolean isInnerWidth;
        if (clearIcon.isVisible()) {
            // The hit zone is every x beyond the icon's intrinsic width, measured in from the
            // right padding; with width 300, right padding 10 and intrinsic width 40, any x above
            // 250 counts.
            isInnerWidth = (x > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()));
            if (isInnerWidth) {
                // Every event in the zone is consumed, so the outside touch listener never sees
                // it, but the error and text are cleared only on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setError(null);
                    setText("");
                }
                return true;
            }
        }
        // Outside the zone, or while the icon is hidden, the event goes to the outside listener;
        // with none set it returns false so normal editing handles the touch.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }
}
