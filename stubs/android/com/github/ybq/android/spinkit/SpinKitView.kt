// Stand-in for SpinKitView of the Android-SpinKit library (com.github.ybq:Android-SpinKit), which no
// registry here serves: an indeterminate ProgressBar, as the layouts and views that show it need.
package com.github.ybq.android.spinkit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {
    /** Tints the spinner, as the library's setColor does. */
    fun setColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}
