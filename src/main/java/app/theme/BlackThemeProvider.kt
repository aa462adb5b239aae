/*
 * Supplies the black style resource as this theme's appearance.
 */
package app.theme

import beyondordinary.events.mobile.possible.R

class BlackThemeProvider : Theme {
    override fun getStyleRes(): Int = R.style.BlackTheme
}
