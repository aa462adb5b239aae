/*
 * Backs the role filter section: the companion factory collects the distinct roles of the given
 * speakers as items keyed by role key, chosen keys return as selectedIds through createFilter, and
 * the option passes them to RoleFilterTransform.
 */
package sh

import app.plugins.Plugin
import app.plugins.PluginKey
import speakers.SpeakerListInfo
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * The plugin key comes from defaultType's string, so all instances share one key.
 */
class RoleFilterOption(
    private val selectedIds: Set<Any>
) : PluginKey(defaultType.toString()), SelectionFilter {

    override fun createListFilter(): Plugin<SpeakerListInfo> {
        return RoleFilterTransform(selectedIds)
    }
    override fun containsId(id: Any): Boolean {
        return selectedIds.contains(id)
    }

    override val count: Int
        get() = selectedIds.size
    override val type: FilterSectionType = defaultType

    companion object factory : FilterFactory {
        val defaultType = FilterSectionType.Role
        private val defaultFilterKind = UiCopyKey.ROLE

        override val type: FilterSectionType
            get() = defaultType
        override val filterKind: UiCopyKey
            get() = defaultFilterKind

        override fun createFilter(selectedIds: Set<Any>): SelectionFilter {
            return RoleFilterOption(selectedIds)
        }

        override fun buildItems(
            speakerInfo: List<SpeakerListInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ): List<SpeakerPluginSelectionItem> {
            // Roles are flattened lazily and evaluated only by toList below.
            val speakersRole = speakerInfo.asSequence().flatMap { speaker ->
                speaker.roles
            }

            // distinct compares whole role values, so two roles with the same key but different
            // labels both become items.
            return speakersRole.distinct().map { role ->
                SpeakerPluginSelectionItem(
                    identifier = role.key,
                    name = role.label
                )
            }.toList()

        }
    }
}
