/*
 * Shows one selectable filter option row, with its text and a checkbox mirroring the item's
 * isSelected. At construction it gives the click relay a stream that turns each click on the row
 * into the holder's current position. Whoever consumes the relay therefore gets positions rather
 * than views.
 */
package com.norrovan.plugins

import databinding.ItemFilterSelectionBinding
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.Relay
import com.norrovan.base.PradarshanCheckbox
import io.reactivex.rxjava3.core.Observable

internal class FilterOptionViewHolder(binding: ItemFilterSelectionBinding, clickRelay: Relay<Observable<Int>>) : PluginViewHolder(binding.container) {
	companion object {
		/**
		 * Position meaning the row is not bound; clicks while currentPosition equals it are
		 * dropped.
		 */
		private const val DEFAULT_POSITION = -1
	}

	private val nameView: MaterialTextView = binding.thirdView as MaterialTextView
	private val checkBox: PradarshanCheckbox = binding.firstView as PradarshanCheckbox

	init {
		// Emits the row's position for every click while the row is bound
		clickRelay.accept(binding.container.clicks().filter { currentPosition != DEFAULT_POSITION }.map { currentPosition })
	}

	override fun bind(item: PluginsActivityViewModel.SelectionFilterItem) {
		nameView.text = item.text
		checkBox.isChecked = item.isSelected
	}
}
