package dimens

/** This many dp in pixels on the system display, as text.utils.dpToPx gives it. */
fun Float.dpToPx(): Float = text.utils.dpToPx(this)
