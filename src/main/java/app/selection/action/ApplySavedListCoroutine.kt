/*
 * Applies a saved list's stored search criteria to the channel's current filter options, switching
 * to all recipients with this list as the active, non-dirty saved list. Secondary filter criteria
 * become a filter map and blank search text becomes the empty search-text value.
 */
package app.selection.action

import app.selection2.SearchText
import app.selection2.SelectionListType
import com.norrovan.selections.data.SelectionSavedListInfo
import com.norrovan.selections.data.SelectionSavedListWithDirtyState

class ApplySavedListCoroutine(
    private val info: SelectionSavedListInfo,
    private val actionHelper: SelectionRecipientListActionHelper
) {

    fun execute() {
        val criteria = info.savedList.searchCriteria
        val fslId = criteria.fslId
        val filters = mutableMapOf<String, List<String>>()
        val savedList = info.savedList

        val secondaryFilterCriteria = savedList.searchCriteria.secondaryFilterCriteria
        // Without secondary criteria the map stays empty, so any earlier secondary filters are
        // cleared.
        if(secondaryFilterCriteria != null) {
            filters += SelectionRecipientListActionHelper.toFilterMap(secondaryFilterCriteria)
        }

        // Null, empty or whitespace-only text maps to EMPTY; other text is kept untrimmed, so "
        // abc " stays " abc ".
        val searchText: SearchText = (criteria.searchText ?: "").let {
            if (it.trim().isEmpty()) {
                SearchText.EmptySearchText.EMPTY
            } else {
                SearchText.OpenedSearchText(it)
            }
        }
        with(actionHelper.channel) {
            filterOptionsState.value?.copy(
                listType = SelectionListType.ALL_RECIPIENTS,
                freeText = searchText,
                selectedFslId = fslId,
                selectedViewType = savedList.searchCriteria.viewType,
                secondaryFilterCriteria = filters,
                savedListWithDirtyState = SelectionSavedListWithDirtyState(info, false)
            ).apply {
                setFilterOptions(this)
            }
        }
    }
}
