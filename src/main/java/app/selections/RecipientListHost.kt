/*
 * A paged response of selectable list states that also exposes a position and a card state.
 */
package app.selections

import app.selection2.SelectableListState
import pagination.PageResponse

interface RecipientListHost : PageResponse<SelectableListState> {

    val position: Int

    val cardData: SelectableListState
}
