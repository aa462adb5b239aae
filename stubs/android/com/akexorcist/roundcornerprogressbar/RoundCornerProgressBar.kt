// Stand-in for the RoundCornerProgressBar library (com.akexorcist:round-corner-progress-bar), which
// no registry here serves: a horizontal progress bar out of 100 that takes its progress as a float.
// Only the members the app calls.
package com.akexorcist.roundcornerprogressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class RoundCornerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    fun setProgress(progress: Float) {
        setProgress(progress.toInt())
    }
}
