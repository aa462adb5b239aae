/*
 * Keeps metadata of type TRACK; it runs before tracks are deduplicated and sorted.
 */
package app.agenda.filter

import agenda.items.MetaType
import com.norrovan.taltetix.data.TalteTixMetaData

object TrackTypeMatcher : (TalteTixMetaData) -> Boolean {

    override fun invoke(talteTixMetaData: TalteTixMetaData): Boolean {
        return talteTixMetaData.type == MetaType.TRACK
    }
}
