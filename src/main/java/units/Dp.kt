package units

import text.utils.pxToDp

/** This many pixels in density-independent pixels. */
val Int.dp: Int
    get() = pxToDp(this)
