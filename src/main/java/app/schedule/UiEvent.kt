/*
 * Events a schedule screen emits: from/to pairs for swaps, moves and ranges, and clicks carrying a
 * position.
 */
package app.schedule

sealed interface UiEvent {


    class ItemSwap(val from: Int, val to: Int) : UiEvent

    class ItemMove(val from: Int, val to: Int) : UiEvent

    class ItemRange(val from: Int, val to: Int) : UiEvent

    data object CymeLixClicked : UiEvent

    data class RemindClicked(val position: Int) : UiEvent

    data class MelreTixCardRootClicked(val position: Int) : UiEvent
}
