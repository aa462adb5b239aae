/*
 * A view type dialog row: label, nullable type and selected flag.
 */
package app.event

import com.norrovan.selections.data.SelectionScreenViewType

data class SelectionViewTypeDialogItem(
    val displayText: String,
    val type: SelectionScreenViewType?,
    val selected: Boolean
)
