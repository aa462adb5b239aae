/*
 * Describes a chip's label, text and background colours, and icon.
 */
package app.ui

interface ChipItem {
    val label: String
    val textColor: Int
    val backgroundColor: Int
    val iconRes: Int
}
