/*
 * Contract for getting the current Theme; implementations decide how it is chosen.
 */
package app.theme

interface ThemeProvider {
    fun get(): Theme
}
