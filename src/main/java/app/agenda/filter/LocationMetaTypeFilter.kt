/*
 * Plugin that keeps only items whose location is in the selected set, and passes every item
 * through when nothing is selected.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin

class LocationMetaTypeFilter(
    private val selectedMetaTypes: Set<Any>
) : Plugin<TalteTixItemInfo> {

    override fun clear() = Unit

    override fun transform(list: Sequence<TalteTixItemInfo>): Sequence<TalteTixItemInfo> {
        return if (selectedMetaTypes.isEmpty()) {
            list
        } else {
            list.filter(
                object: (TalteTixItemInfo) -> Boolean {
                    override fun invoke(it: TalteTixItemInfo): Boolean {
                        val locationId = it.dataInfo.location
                        // When a selection exists, items with no location, or with a null or empty
                        // location title, are dropped even if that Location was selected.
                        return if (locationId != null && !locationId.title.isNullOrEmpty()) {
                            selectedMetaTypes.contains(locationId)
                        } else false
                    }
                }
            )
        }
    }

}
