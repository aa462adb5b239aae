/*
 * Process-wide optional handlers for renaming, deleting and sharing a saved list, and for a name
 * change; each starts null.
 */
package selection.filter

import com.norrovan.selections.data.SelectionSavedListInfo

 object SavedListCallbacks {

    var onRenamed: ((SelectionSavedListInfo) -> Unit)? = null

    var onDeleted: ((SelectionSavedListInfo) -> Unit)? = null

    var onShared: ((SelectionSavedListInfo) -> Unit)? = null

    var onNameChanged: ((String) -> Unit)? = null
}
