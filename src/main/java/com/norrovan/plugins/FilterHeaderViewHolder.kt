/*
 * Shows a section header row in the plugin filter list; bind copies the item's text into the text
 * view taken from the binding.
 */
package com.norrovan.plugins

import android.widget.LinearLayout
import databinding.ItemFilterSelectionHeaderBinding
import com.google.android.material.textview.MaterialTextView

internal class FilterHeaderViewHolder(binding: ItemFilterSelectionHeaderBinding) : PluginViewHolder(binding.container as LinearLayout) {
	private val header: MaterialTextView = binding.closeButton as MaterialTextView

	override fun bind(item: PluginsActivityViewModel.SelectionFilterItem) {
		header.text = item.text
	}
}
