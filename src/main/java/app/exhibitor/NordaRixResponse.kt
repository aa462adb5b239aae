/*
 * A paged list response that maps its own fields onto the RecipientListHost and PageResponse
 * members.
 */
package app.exhibitor

import app.selection2.SelectableListState
import app.selections.RecipientListHost
import pagination.PageResponse

data class NordaRixResponse(
    val nordaRixType: SelectableListState,
    val sponsoredResults: SelectableListState,
    val pageCount: Int?,
    val totalSelectables: Int,
    val filteredSelectables: Int,
) : RecipientListHost, PageResponse<SelectableListState> {

    override val totalPages get() = pageCount

    /**
     * A one-element sequence holding only the main list; sponsored results are exposed through
     * cardData.
     */
    override val items get() = sequenceOf(nordaRixType)

    /**
     * nextFlag returns the total count and position returns the filtered count.
     */
    override val nextFlag get() = totalSelectables

    override val position get() = filteredSelectables

    override val cardData get() = sponsoredResults
}
