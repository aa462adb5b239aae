/*
 * Gets an item's location, or null when it has none, so that mapNotNull can skip it.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import com.norrovan.taltetix.data.Location

object LocationOfEvent: (TalteTixItemInfo) -> Location? {
    override fun invoke(it: TalteTixItemInfo): Location? = it.dataInfo.location
}
