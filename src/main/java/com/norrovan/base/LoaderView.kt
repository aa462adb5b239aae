package com.norrovan.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the loading indicator that its owner inflates into it. */
class LoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
