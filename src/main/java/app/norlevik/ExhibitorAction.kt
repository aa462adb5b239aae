/*
 * Sealed set of cell actions, each carrying only the Int position of its target item.
 */
package app.norlevik

sealed interface ExhibitorAction {
    class Select(val position: Int) : ExhibitorAction
    class Bookmark(val position: Int) : ExhibitorAction
    class Dismiss(val position: Int) : ExhibitorAction
    class Expand(val position: Int) : ExhibitorAction
}
