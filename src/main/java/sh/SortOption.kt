package sh

import app.plugins.Plugin
import speakers.SpeakerListInfo

/**
 * A sort choice of the speaker list menu, applied through the plugin that orders by its field.
 */
sealed class SortOption {
    val plugin: Plugin<SpeakerListInfo>
        get() = when (this) {
            SortByRelevanceOption -> SortByNameOption
            SortByDateOption -> SortByTitleOption
            DefaultSortOption -> SortByRecencyOption
        }
}
