package app.theme

/**
 * An event theme: the style resource the screens are drawn with.
 */
interface Theme {
    fun getStyleRes(): Int
}
