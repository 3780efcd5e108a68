package com.dorronor.shbstaff.widget

import android.content.Context
import android.widget.Button

/**
 * A button that counts down to [mEndTime] (epoch ms): its text is [textFormat] of the time left (ms),
 * renewed every second while it is on screen; when the count reaches zero the finish listener runs once.
 * An end time already past shows the zero text and runs no listener.
 */
class CountdownButton(context: Context) : Button(context) {

    var mEndTime: Long = 0
        set(value) {
            field = value
            tick()
        }

    var textFormat: ((Long) -> String)? = null
        set(value) {
            field = value
            tick()
        }

    private var onFinish: (() -> Unit)? = null

    /** Whether the last tick still had time left. */
    private var counting = false

    private val ticker = Runnable { tick() }

    fun setOnFinishListener(listener: (() -> Unit)?) {
        onFinish = listener
    }

    private fun tick() {
        removeCallbacks(ticker)
        val left = mEndTime - System.currentTimeMillis()
        textFormat?.let { text = it(maxOf(left, 0L)) }
        if (left > 0) {
            counting = true
            postDelayed(ticker, (left - 1) % 1000 + 1)
        } else if (counting) {
            counting = false
            onFinish?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tick()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}
