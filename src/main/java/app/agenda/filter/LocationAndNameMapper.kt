/*
 * Turns a location into a selection item whose identifier is the Location object itself and whose
 * name is its title.
 */
package app.agenda.filter

import com.norrovan.taltetix.data.Location

object LocationAndNameMapper: (Location) -> TalteTixPluginSelectionItem {
    override fun invoke(it: Location): TalteTixPluginSelectionItem = TalteTixPluginSelectionItem(it, it.title)
}
