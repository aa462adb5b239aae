/*
 * Defines the contract for a list controller: UI state as a SharedFlow, plus commands for paging,
 * position actions, filters, search and retry.
 */
package app.contactlist.ui

import kotlinx.coroutines.flow.SharedFlow

interface ContactListHost {
    fun getUiState(): SharedFlow<*>
    fun setPageSize(newPageSize: Int)
    fun start()
    fun refresh()
    fun selectItem(position: Int)
    fun bookmarkItem(position: Int)
    fun chatWithItem(position: Int)
    fun applyFilters(filters: Map<Any, Any?>?)
    fun clearSearch()
    fun retryLoad()
}
