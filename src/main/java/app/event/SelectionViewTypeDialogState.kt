/*
 * Pairs dialog rows with a handler that the dialog calls with the chosen view type.
 */
package app.event

import com.norrovan.selections.data.SelectionScreenViewType
import app.selection.action.ViewTypeChangeHandler

class SelectionViewTypeDialogState(
    val items: List<SelectionViewTypeDialogItem>,
    handler: ViewTypeChangeHandler
) {
    val onTypeSelected: (SelectionScreenViewType) -> Unit = handler
}
