/*
 * Keeps only metadata whose type is TAG; used when building tag choices.
 */
package app.agenda.filter

import agenda.items.MetaType
import com.norrovan.taltetix.data.TalteTixMetaData

object TagTypeMatcher : (TalteTixMetaData) -> Boolean {

    override fun invoke(talteTixMetaData: TalteTixMetaData): Boolean {
        return talteTixMetaData.type == MetaType.TAG
    }
}
