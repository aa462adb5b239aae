/*
 * Function object that unwraps each entry in an item's metadata list into its inner metadata
 * value, keeping the order.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import com.norrovan.taltetix.data.TalteTixMetaData

object EventMetaDataNamesMapper: (TalteTixItemInfo) -> List<TalteTixMetaData> {
    override fun invoke(it: TalteTixItemInfo): List<TalteTixMetaData> = it.metaData.map { x -> x.metaData }
}
