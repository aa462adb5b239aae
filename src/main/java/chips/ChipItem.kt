package chips

/**
 * A chip of an option or tag list, named and coloured by its own fields; it shows as an app chip
 * with its name as label.
 */
interface ChipItem : app.ui.ChipItem {
    val chipBgColor: Int
    val chipStrokeColor: Int
    val name: String

    override val label: String get() = name
    override val backgroundColor: Int get() = chipBgColor
    override val iconRes: Int get() = 0
}
