/*
 * Supplies the green style resource as this theme's appearance.
 */
package app.theme

import beyondordinary.events.mobile.possible.R

class GreenThemeProvider : Theme {
    override fun getStyleRes(): Int = R.style.GreenTheme
}
