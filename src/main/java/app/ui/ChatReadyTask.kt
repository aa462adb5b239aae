package app.ui

import androidx.annotation.ColorInt

/** One footer row of a list: the colour its background is drawn in. */
data class ChatReadyTask(@ColorInt val color: Int)
