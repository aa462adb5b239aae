/*
 * Supplies the blue style resource as this theme's appearance.
 */
package app.theme

import beyondordinary.events.mobile.possible.R

class BlueThemeProvider : Theme {
    override fun getStyleRes(): Int {
        return R.style.BlueTheme
    }
}
