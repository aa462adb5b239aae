/*
 * Checkbox that draws its box with a fixed drawable instead of the theme's. The init block clears
 * tint and background so that only the drawable shows.
 */
package com.norrovan.ap.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import androidx.appcompat.widget.AppCompatCheckBox

class ActivitySelectionCheckbox constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatCheckBox(context, attrs) {

    init {
        buttonDrawable = ContextCompat.getDrawable(this.context, R.drawable.bg_checkbox_activity_selection)
        buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, android.R.color.transparent))
        // ADD sums the tint onto each pixel, and a transparent tint adds zero, so the drawable
        // keeps its own colours.
        buttonTintMode = PorterDuff.Mode.ADD
        setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent))
    }
}
