/*
 * Holds one share-selection row. withSelectionSharedId returns a copy that differs only in
 * selectionSharedId, and under full equality that copy counts as a new item.
 */
package share.selection.ui

data class ShareSelectionItemViewModel(val name : String,
                                                val selectionSharedId : String?,
                                                val byId : String?,
                                                val norleVikId : String)
{
    fun withSelectionSharedId(selectionSharedId : String?)
            = copy(selectionSharedId = selectionSharedId)
}
