/*
 * Replaces a header's text with its group name plus the count of selected non-header items in
 * state, such as Size(2), or just Size when none are selected. Other items pass through unchanged.
 */
package com.norrovan.plugins

internal class SelectedCountLabeler(private val state: PluginsActivityViewModel.ViewState.FlatFilterViewState): (PluginsActivityViewModel.SelectionFilterItem) -> PluginsActivityViewModel.SelectionFilterItem {
	override fun invoke(item: PluginsActivityViewModel.SelectionFilterItem): PluginsActivityViewModel.SelectionFilterItem = if(item.isHeader) item.copy(
		text = item.groupName.let { sectionName -> state.items.filter { it.groupName == sectionName && it.isSelected && it.isHeader.not() }.size.takeIf { it != 0 }?.let { "$sectionName($it)" } ?: sectionName },
	) else item
}
