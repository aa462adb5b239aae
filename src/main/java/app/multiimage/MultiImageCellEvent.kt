/*
 * Events from image cells. RemoveImageClicked carries the tapped adapter position.
 */
package app.multiimage

sealed interface MultiImageCellEvent {

    class RemoveImageClicked(
        val index: Int
    ) : MultiImageCellEvent
}
