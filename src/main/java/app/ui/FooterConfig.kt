/*
 * Carries a single footer color, held as an Int, and compared by value.
 */
package app.ui

data class FooterConfig(val color: Int)
