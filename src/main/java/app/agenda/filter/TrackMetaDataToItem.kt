/*
 * Builds a track selection item: backupId is the identifier, and the title is the label, empty
 * when the title is null.
 */
package app.agenda.filter

import com.norrovan.taltetix.data.TalteTixMetaData

object TrackMetaDataToItem : (TalteTixMetaData) -> TalteTixPluginSelectionItem {

    override fun invoke(metaData: TalteTixMetaData): TalteTixPluginSelectionItem {
        return TalteTixPluginSelectionItem(
            identifier = metaData.backupId,
            name = metaData.title ?: ""
        )
    }
}
