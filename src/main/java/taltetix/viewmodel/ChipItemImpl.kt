/*
 * Chip data whose stroke and text colours default to grey_680, with a background that is always
 * white.
 */
package taltetix.viewmodel

import chips.ChipItem
import beyondordinary.events.mobile.possible.R

data class ChipItemImpl(
    val id: String,
    override val name: String,
    override val chipStrokeColor: Int = R.color.grey_680,
    override val textColor: Int = R.color.grey_680,
) : ChipItem {

    /**
     * Declared outside the constructor, so equals ignores it.
     */
    override val chipBgColor: Int

        get() = R.color.white

}
