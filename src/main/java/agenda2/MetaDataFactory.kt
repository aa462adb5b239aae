/*
 * Builds MetaInfo from an id, decoded metadata and agenda id, renaming agendaId_ to agendaId.
 */
package agenda2

import agenda4.MetaInfo
import com.norrovan.taltetix.data.TalteTixMetaData

object MetaDataFactory {
    fun create(
        id: String,
        metaData: TalteTixMetaData,
        agendaId_: String
    ): MetaInfo = MetaInfo(
        id = id,
        metaData = metaData,
        agendaId = agendaId_
    )
}
