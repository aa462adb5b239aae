package app.agenda.filter

import agenda.data.TalteTixItemInfo
import com.norrovan.taltetix.data.TalteTixMetaData

object AgendaExtractor : (TalteTixItemInfo) -> TalteTixMetaData {
    /**
     * Returns the item's own primary metadata, not the list of attached metadata.
     */
    override fun invoke(info: TalteTixItemInfo): TalteTixMetaData {
        return info.dataInfo.info
    }
}
