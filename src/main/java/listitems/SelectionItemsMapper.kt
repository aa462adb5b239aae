package listitems

import app.messaging.BoolProvider
import pagination.PaginationState

/**
 * Maps the paging state of a list to the items of its footer: a failed page shows the footer with
 * its retry, a page that is loading shows its progress, and otherwise there is no footer.
 */
object SelectionItemsMapper {
    fun toListItems(state: PaginationState): List<BoolProvider> = when (state) {
        is PaginationState.PageLoadingFailed -> listOf(BoolProvider { false })
        is PaginationState.Loading -> listOf(BoolProvider.TrueProvider)
        else -> emptyList()
    }
}
