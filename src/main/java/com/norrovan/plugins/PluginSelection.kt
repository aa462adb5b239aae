/*
 * Parcelable options passed to a plugin selection screen: either grouped filter options or a flat
 * list of sort options. Each variant writes its fields by hand, and its CREATOR reads them back in
 * exactly the same order. A field added on one side must be added on the other at the same
 * position. Callbacks and results are not written; an int marker fills their slot, and reading
 * restores the default SelectionCallbacks or SelectionResult.NoOpHolder.
 */
package com.norrovan.plugins

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.SelectionCallbacks
import app.selection2.SelectionResult

/**
 * Options offered to the user: grouped filter options or sort options.
 */
sealed class PluginSelection: Parcelable {
	data class FilterSelection @JvmOverloads constructor(
		val filterOptionGroups: Map<PluginSelectionSection, List<PluginSelectionItem>>,
		val callback: SelectionCallbacks = SelectionCallbacks,
		val tabularView: Boolean = false,
		val twoColumnView: Boolean = false,
		@StringRes val labelId: Int = -1,
	): PluginSelection() {
		override fun describeContents(): Int = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			with(out) {
				// Layout: the group count, then for each group its section, its item count and its
				// items. Two groups with 3 and 1 items give 2, section A, 3, three items, section
				// B, 1, one item. Reading fills a mutableMapOf, which keeps this insertion order.
				writeInt(filterOptionGroups.entries.size)
				filterOptionGroups.entries.forEach { (key, value) ->
					key.writeToParcel(this, flags)
					writeInt(value.size)
					value.forEach { it.writeToParcel(this, flags) }
				}

				// Marker in the callback's slot; createFromParcel reads and discards it, so a
				// custom callback comes back as the default SelectionCallbacks.
				out.writeInt(1)
				// Booleans travel as 1 or 0 and are restored with a test for != 0.
				writeInt(if (tabularView) 1 else 0)
				writeInt(if (twoColumnView) 1 else 0)
				writeInt(labelId)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<FilterSelection> = object: Parcelable.Creator<FilterSelection> {
				override fun createFromParcel(parcel: Parcel): FilterSelection {
					return parcel.run {
						FilterSelection(
							mutableMapOf<PluginSelectionSection, List<PluginSelectionItem>>().apply {
								// Reads each group as it was written: the section first, then its
								// item count and that many items.
								repeat(times = parcel.readInt()) {
									put(
										key = PluginSelectionSection.CREATOR.createFromParcel(this@run),
										value = mutableListOf<PluginSelectionItem>().apply {
											repeat(times = parcel.readInt()) { add(PluginSelectionItem.CREATOR.createFromParcel(this@run)) }
										}
									)
								}
							},
							// The callback is not parcelled; only its marker is skipped
							SelectionCallbacks.also { readInt() },
							readInt() != 0,
							readInt() != 0,
							readInt(),
						)
					}
				}

				override fun newArray(size: Int): Array<FilterSelection?> = arrayOfNulls(size)

			}
		}
	}

	data class SortSelection(
		val sortOptions: List<PluginSelectionItem>,
		val result: SelectionResult = SelectionResult.NoOpHolder,
		@StringRes val labelId: Int,
	): PluginSelection() {
		override fun describeContents(): Int = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			// Layout: the item count, the items, an int marker in the result's slot, then labelId.
			// A non-default result is therefore not kept and comes back as
			// SelectionResult.NoOpHolder.
			out.writeInt(sortOptions.size)
			sortOptions.forEach { it.writeToParcel(out, flags) }
			out.writeInt(1)
			out.writeInt(labelId)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SortSelection> = object: Parcelable.Creator<SortSelection> {
				override fun createFromParcel(parcel: Parcel): SortSelection {
					return SortSelection(
						mutableListOf<PluginSelectionItem>().apply {
							repeat(times = parcel.readInt()) { add(PluginSelectionItem.CREATOR.createFromParcel(parcel)) }
						},
						// The result is not parcelled; only its marker is skipped
						SelectionResult.NoOpHolder.also { parcel.readInt() },
						parcel.readInt()
					)
				}

				override fun newArray(size: Int): Array<SortSelection?> = arrayOfNulls(size)
			}
		}
	}
}
