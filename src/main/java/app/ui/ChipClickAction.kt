/*
 * Forwards a chip click to the config's onChipClicked callback, which must be set.
 */
package app.ui

class ChipClickAction(private val chipViewConfig: ChipViewConfig, private val chip: ChipItem) : (Unit) -> Unit {

    override fun invoke(click: Unit) {
        chipViewConfig.onChipClicked!!.invoke(chip)
    }
}
