package recipients

import app.selection2.SelectableListState

/**
 * What the pages of a recipient list have loaded so far, as RecipientListViewModel.ViewModelHelper
 * reads it.
 */
object RecipientLoader {
    /**
     * [sponsoredLists] holds the recipient lists of every page loaded so far, [recruitmentList] the
     * sponsored results of the latest page, and the counts are those of the latest page.
     */
    class Page(
        val sponsoredLists: Sequence<SelectableListState>,
        val recruitmentList: SelectableListState,
        val totalCount: Int,
        val filteredCount: Int,
    )
}
