/*
 * Stand-in for the chat UI kit's status frame (com.sendbird.uikit, not served by any registry): a
 * centred text over the message list that shows the empty or the error text, or nothing.
 */
package com.sendbird.uikit.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class StatusFrameView(context: Context) : FrameLayout(context) {
    private val text = TextView(context).apply { gravity = Gravity.CENTER }
    private var emptyText: String = ""

    init {
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    fun setEmptyText(value: String) {
        emptyText = value
    }

    fun showEmpty() = show(emptyText)

    fun show(message: String) {
        text.text = message
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
