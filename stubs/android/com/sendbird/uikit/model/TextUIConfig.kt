/*
 * Stand-in for the chat UI kit's text style setting (com.sendbird.uikit, not served by any
 * registry): colour, background, style and size of a text, applied to a TextView. -1 leaves a
 * value as the view has it.
 */
package com.sendbird.uikit.model

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

class TextUIConfig(
    val textColor: Int,
    val textBackgroundColor: Int,
    val textStyle: Int,
    val textSize: Int,
    val customFont: Typeface?,
    val customFontRes: Int
) {
    fun apply(view: TextView) {
        if (textColor != -1) view.setTextColor(textColor)
        if (textBackgroundColor != -1) view.setBackgroundColor(textBackgroundColor)
        if (textSize != -1) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        if (customFont != null || textStyle != -1) view.setTypeface(customFont ?: view.typeface, if (textStyle != -1) textStyle else Typeface.NORMAL)
    }
}
