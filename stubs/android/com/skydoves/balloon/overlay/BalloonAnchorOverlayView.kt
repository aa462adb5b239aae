/*
 * Stand-in for com.skydoves:balloon's overlay view (the tooltip library, not served here): a plain
 * view under the library's class name, so that the merged view-binding class that casts to it
 * compiles and a layout naming it inflates. It draws nothing.
 */
package com.skydoves.balloon.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BalloonAnchorOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle)
