package app.filter.selection

import app.ui.ChipItem

/**
 * A filter option shown as a chip: its text and colour resources give the chip's label and
 * colours.
 */
interface FilterChipItem : ChipItem {
    fun displayText(): String
    fun backgroundColorRes(): Int
    fun selectedBackgroundColorRes(): Int
    fun textColorRes(): Int

    override val label: String get() = displayText()
    override val textColor: Int get() = textColorRes()
    override val backgroundColor: Int get() = backgroundColorRes()
    override val iconRes: Int get() = 0
}
