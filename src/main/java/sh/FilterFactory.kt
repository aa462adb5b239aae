/*
 * Per-section contract: type and copy key, building selectable items, and turning chosen item
 * identifiers into a SelectionFilter.
 */
package sh

import speakers.SpeakerListInfo
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

interface FilterFactory {
    val type: FilterSectionType
    val filterKind: UiCopyKey
    fun createFilter(selectedIds: Set<Any>): SelectionFilter
    fun buildItems(speakerInfo: List<SpeakerListInfo>, uiCopiesProvider: UiCopiesFormatter): List<SpeakerPluginSelectionItem>
}
