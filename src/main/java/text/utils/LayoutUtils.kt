package text.utils

/** The layout helpers as the view holders call them. */
object LayoutUtils {
    fun dpToPx(dp: Float): Float = text.utils.dpToPx(dp)
}
