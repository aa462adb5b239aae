/*
 * Process-wide optional handlers for list update and deletion; both stay null until assigned.
 */
package selection.filter

import com.norrovan.selections.data.SelectionSavedListInfo

 object ListActionCallbacks {
    var onListUpdated: ((name: String, description: String?, isPrivate: Boolean) -> Unit)? = null
    var onListDeleted: ((SelectionSavedListInfo) -> Unit)? = null
}
