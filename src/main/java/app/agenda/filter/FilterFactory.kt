/*
 * Factory for one filter type. It supplies the type and its copy key, builds the selectable
 * choices from the loaded items, and turns a chosen set into an EventFilter.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import staticdata.CopyKey
import staticdata.UiCopiesFormatter

import java.util.ArrayList

interface FilterFactory {
    val filterType: FilterType
    val copyKey: CopyKey

    fun createFilter(selected: Set<Any>): EventFilter

    fun buildFilterItems(
        list: ArrayList<TalteTixItemInfo>,
        uiCopiesProvider: UiCopiesFormatter
    ): List<TalteTixPluginSelectionItem>
}
