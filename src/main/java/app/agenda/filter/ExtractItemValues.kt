/*
 * Turns an item into the metadata wrapped by each of its metaData entries, so that flatMap can
 * merge every item's metadata into one sequence.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import com.norrovan.taltetix.data.TalteTixMetaData

object ExtractItemValues : (TalteTixItemInfo) -> List<TalteTixMetaData> {

    override fun invoke(
        event: TalteTixItemInfo
    ): List<TalteTixMetaData> {
        return event.metaData
            .map { data ->
                data.metaData
            }
    }
}
