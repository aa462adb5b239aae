/*
 * Turns a selection map into new filter options: it gathers the fetch type of each selected item
 * whose identifier is a ContactListCategory, keeps the current search text, and emits a
 * FilterOptionsChanged signal carrying the result.
 */
package app.allcontacts

import app.plugins.selection.PluginSelectionItem
import contactlist.UiEvent

class SelectedFiltersHandler(
    private val viewModel: AllContactsListViewModel,
) : (Map<out Any, Iterable<PluginSelectionItem>>) -> Unit {
    override fun invoke(selectedMap: Map<out Any, Iterable<PluginSelectionItem>>) {
        // Items with other identifiers are skipped; with none selected, listTypes becomes empty,
        // and a category selected twice adds its fetch type twice.
        val finalList = arrayListOf<ContactFetchType>()
        selectedMap.entries.forEach { entry ->
            entry.value.forEach { item ->
                if (item.identifier is ContactListCategory) {
                    finalList.add(item.identifier.fetchType)
                }
            }
        }
        val currentOptions = viewModel.filterOptionsState.value
        val updatedFilterOptions = currentOptions
            .copy(
                searchText = currentOptions.searchText,
                listTypes = finalList
            )
        viewModel.uiEvents.tryEmit(
            UiEvent.SignalEvent(
                signal = AllContactsListAction.FilterOptionsChanged(
                    newFilterOptions = updatedFilterOptions
                )
            )
        )
    }
}
