/*
 * Builds a selection item from metadata: backupId becomes the identifier and the title the label,
 * empty when the title is null.
 */
package app.agenda.filter

import com.norrovan.taltetix.data.TalteTixMetaData

object MetaDataToItem : (TalteTixMetaData) -> TalteTixPluginSelectionItem {

    override fun invoke(metaData: TalteTixMetaData): TalteTixPluginSelectionItem {
        return TalteTixPluginSelectionItem(
            identifier = metaData.backupId,
            name = metaData.title ?: ""
        )
    }
}
