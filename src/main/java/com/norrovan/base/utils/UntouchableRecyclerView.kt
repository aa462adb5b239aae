package com.norrovan.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * An untouchable RecyclerView that does not respond to touch events by way of overriding onTouchEvent().
 */
class UntouchableRecyclerView(context: Context?, attrs: AttributeSet?) : RecyclerView(context!!, attrs) {

    /**
     * Returning false means scrolls and flings are never handled here, so touches fall through to
     * whatever lies below.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }
}
