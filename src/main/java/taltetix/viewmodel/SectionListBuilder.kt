/*
 * Turns agenda items into one flat list of cell view models, with a header cell before each
 * section's cells. Subclasses decide how items are keyed into sections, how sections are ordered
 * and how a header looks. buildSections calls groupByTimeSession, then sortSections, then builds
 * each section's cells from buildAgendaEntries sorted by position. The providers are handed
 * unchanged to buildEventDetails and buildSpeakersText for every cell kind.
 */
package taltetix.viewmodel

import agenda.data.AgendaCellViewModel
import agenda.data.TalteTixCardWithSpeakerViewData
import agenda.data.TalteTixItemInfo
import agenda.items.AgendaInfo
import agenda.items.AgendaTitleSource
import agenda.items.PartTitles
import agenda.items.buildAgendaEntries
import app.agenda.ParticipationKeyType
import app.flow.util.DateRangeFormatter
import app.flow.util.toUnmodifiableList
import app.ui.state.ContextResourceProvider
import app.ui.state.IntResolver
import contacts.factory.RepositoryProvider
import staticdata.UiCopiesFormatter

/**
 * SectionKey is whatever value a subclass groups items by, and it is passed back to sortSections
 * and toSectionHeader.
 */
abstract class SectionListBuilder<SectionKey> {

    abstract val uiCopiesProvider: UiCopiesFormatter

    abstract val colorResourcesProviderType: IntResolver

    abstract val fontProvider: ContextResourceProvider

    /**
     * Passed to the cell builders under the name resourcesProvider.
     */
    abstract val trussProvider: RepositoryProvider

    /**
     * Used for each cell's event details and, in the subclass, for section header titles.
     */
    abstract val timeFormatter: DateRangeFormatter

    /**
     * Must return every input item under some key. The LinkedHashMap result lets insertion order
     * reach sortSections.
     */
    abstract fun groupByTimeSession(items: List<TalteTixItemInfo>): LinkedHashMap<SectionKey, MutableList<TalteTixItemInfo>>


    /**
     * The order of the result is the iteration order of the map from sortSections. Within a
     * section, the header comes first and its cells follow.
     */
    fun buildSections(items: List<TalteTixItemInfo>): List<AgendaCellViewModel> {
        // Grouping must come before sorting, since sortSections only reorders keys that grouping
        // produced.
        val grouping = sortSections(groupByTimeSession(items))

        // mapValues keeps the sorted key order, which the final flatten relies on.
        val sectionCellViewModel: Map<SectionKey, List<AgendaCellViewModel>> =
            grouping.mapValues { (key, value) ->
                buildList {
                    val sectionHeaderItem = toSectionHeader(key)
                    // Added before any cell so the header leads its section.
                    add(sectionHeaderItem)

                    // sortedWith is stable, so entries with equal positions keep their
                    // buildAgendaEntries order. The when has no else branch, so the compiler
                    // requires these five AgendaInfo kinds to cover every case. The exclusive kind
                    // maps to null, and mapNotNull drops it, so such entries produce no cell.
                    val sessionListItems: List<AgendaCellViewModel> = value.buildAgendaEntries().sortedWith(SectionItemComparator()).mapNotNull { agendaInfoItem ->
                            when (agendaInfoItem) {
                                is AgendaInfo.GeneralSessionAgendaInfo -> {
                                    // A general session gets its details without a title override,
                                    // plus speakers from its own participations.
                                    val agendaMetaInfo = agendaInfoItem.info
                                    val viewData = buildEventDetails(
                                        item = agendaMetaInfo,
                                        timeFormatter = timeFormatter,
                                        uiCopiesProvider = uiCopiesProvider,
                                        resourcesProvider = trussProvider,
                                        colorResourcesProvider = colorResourcesProviderType,
                                        fontProvider = fontProvider,
                                    )
                                    val speakers = buildSpeakersText(
                                        agendaMetaInfo.participations,
                                        colorResourcesProviderType,
                                        fontProvider,
                                        trussProvider
                                    )
                                    AgendaCellViewModel.GeneralSessionCellViewModel(
                                        info = agendaMetaInfo,
                                        agendaId = agendaMetaInfo.dataInfo.id,
                                        coreAgendaData = TalteTixCardWithSpeakerViewData(
                                            coreData = viewData,
                                            speakerDisplayString = speakers
                                        )
                                    )
                                }

                                is AgendaInfo.TrackSessionAgendaInfo -> {
                                    val agendaMetaInfo = agendaInfoItem.info
                                    // The resolved title overrides the default title in this
                                    // cell's event details.
                                    val title = AgendaTitleSource.TitleResolver.resolveTitle(agendaInfoItem)
                                    // The track topic comes from fallbackData and the track name
                                    // from preferredData. Either becomes an empty string when its
                                    // title, or preferredData itself, is missing.
                                    AgendaCellViewModel.TrackSessionCellViewModel(
                                        info = agendaMetaInfo,
                                        agendaId = agendaMetaInfo.dataInfo.id,
                                        trackTopic = agendaInfoItem.fallbackData.metaData.title.orEmpty(),
                                        trackName = agendaInfoItem.preferredData?.metaData?.title.orEmpty(),
                                        coreAgendaData = TalteTixCardWithSpeakerViewData(
                                            coreData = buildEventDetails(
                                                item = agendaMetaInfo,
                                                timeFormatter = timeFormatter,
                                                uiCopiesProvider = uiCopiesProvider,
                                                resourcesProvider = trussProvider,
                                                colorResourcesProvider = colorResourcesProviderType,
                                                fontProvider = fontProvider,
                                                title = title,
                                            ),
                                            speakerDisplayString = buildSpeakersText(agendaMetaInfo.participations, colorResourcesProviderType, fontProvider, trussProvider)
                                        )
                                    )
                                }

                                is AgendaInfo.MultiParSessionAgendaInfo -> {
                                    // One resolved title is shared by every part of this
                                    // multi-part session.
                                    val title = AgendaTitleSource.TitleResolver.resolveTitle(agendaInfoItem)
                                    val items = agendaInfoItem.infos
                                    // The ids line up index for index with infos.
                                    val ids = items.map { item -> item.dataInfo.id }
                                    // Parts follow the order of infos, and no further sort is
                                    // applied here.
                                    AgendaCellViewModel.MultipleTrackSessionCellViewModel(
                                        infos = items,
                                        agendaIds = ids,
                                        trackTopic = agendaInfoItem.topicMeta.metaData.title.orEmpty(),
                                        trackName = agendaInfoItem.trackMeta?.metaData?.title.orEmpty(),
                                        sortedTrackParts = items.mapIndexed { index, parItem ->
                                            val coreData = buildEventDetails(
                                                item = parItem,
                                                timeFormatter = timeFormatter,
                                                uiCopiesProvider = uiCopiesProvider,
                                                resourcesProvider = trussProvider,
                                                colorResourcesProvider = colorResourcesProviderType,
                                                fontProvider = fontProvider,
                                                title = title,
                                                label = buildString {
                                                    // The part copy is formatted with PartTitles.titles
                                                    // at this index, or with an empty string past the
                                                    // end of that list. With three titles, index 3 gets
                                                    // an empty argument, and the label still ends with a
                                                    // colon.
                                                    append(uiCopiesProvider.formatCopy(ParticipationKeyType.PART, PartTitles.titles.getOrNull(index).orEmpty()))
                                                    append(':')
                                                }
                                            )
                                            TalteTixCardWithSpeakerViewData(
                                                coreData = coreData,
                                                speakerDisplayString = buildSpeakersText(parItem.participations, colorResourcesProviderType, fontProvider, trussProvider)
                                            )
                                        }
                                    )
                                }

                                is AgendaInfo.OtherAgendaInfo -> {
                                    // An other-kind entry gets only event details, with no speaker
                                    // text.
                                    val agendaMetaInfo = agendaInfoItem.info
                                    AgendaCellViewModel.OtherAgendaCellViewModel(
                                        info = agendaMetaInfo,
                                        agendaId = agendaMetaInfo.dataInfo.id,
                                        coreAgendaData = buildEventDetails(
                                            item = agendaMetaInfo,
                                            timeFormatter = timeFormatter,
                                            uiCopiesProvider = uiCopiesProvider,
                                            resourcesProvider = trussProvider,
                                            colorResourcesProvider = colorResourcesProviderType,
                                            fontProvider = fontProvider,
                                        )
                                    )
                                }

                                is AgendaInfo.ExclusiveAgendaInfo -> null
                            }
                        }
                    // Cells come after the header, in their sorted order.
                    addAll(sessionListItems)
                }.toUnmodifiableList()
            }

        // Sections are concatenated in map order. Two sections with 2 and 3 sessions and no
        // exclusive entries give 1+2+1+3 = 7 cells.
        return sectionCellViewModel.values.flatten()

    }

    /**
     * The iteration order of the returned map sets the section order.
     */
    abstract fun sortSections(grouping: Map<SectionKey, List<TalteTixItemInfo>>): Map<SectionKey, List<TalteTixItemInfo>>
    /**
     * Builds the single header cell shown above a section's entries.
     */
    abstract fun toSectionHeader(keyItem: SectionKey): AgendaCellViewModel.HeaderCellViewModel
}
