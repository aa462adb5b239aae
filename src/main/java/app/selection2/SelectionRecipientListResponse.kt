/*
 * Presents one page of recipient results as a RecipientListHost by mapping its own fields onto the
 * host's properties.
 */
package app.selection2

import app.selections.RecipientListHost
import kotlin.sequences.Sequence

data class SelectionRecipientListResponse(
    val selectionRecipientListType: SelectableListState,
    val sponsoredResults: SelectableListState,
    val pageCount: Int?,
    val totalRecipients: Int,
    val filteredRecipients: Int,
) : RecipientListHost {
    override val totalPages: Int?
        get() = pageCount

    /**
     * position reports the filtered recipient count; below, nextFlag reports the total recipient
     * count.
     */
    override val position: Int
        get() = filteredRecipients

    /**
     * Each read builds a fresh one-item sequence.
     */
    override val items: Sequence<SelectableListState>
        get() = sequenceOf(selectionRecipientListType)

    override val cardData: SelectableListState
        get() = sponsoredResults

    override val nextFlag: Int
        get() = totalRecipients
}
