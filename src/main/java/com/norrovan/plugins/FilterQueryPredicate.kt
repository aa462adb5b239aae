/*
 * Keeps items whose text contains the trimmed query, ignoring case, plus every header; a blank
 * query keeps all items.
 */
package com.norrovan.plugins

import java.util.Locale

internal class FilterQueryPredicate(private val query: CharSequence): (PluginsActivityViewModel.SelectionFilterItem) -> Boolean {
	override fun invoke(item: PluginsActivityViewModel.SelectionFilterItem): Boolean = item.text.lowercase(Locale.ROOT).contains(query.toString().trim().lowercase(Locale.ROOT)) || item.isHeader
}
