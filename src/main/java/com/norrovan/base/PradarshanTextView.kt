package com.norrovan.base

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/** The app's text view (names, titles) as its layouts and bindings declare it. */
open class PradarshanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialTextView(context, attrs)
