/*
 * Forwards a plus-more tile click to the config's callback and does nothing when it is unset.
 */
package app.ui

class PlusMoreTileClick(private val chipViewConfig: ChipViewConfig) : (Unit) -> Unit {

    override fun invoke(click: Unit) {
        chipViewConfig.onPlusMoreTileClicked?.invoke()
    }
}
