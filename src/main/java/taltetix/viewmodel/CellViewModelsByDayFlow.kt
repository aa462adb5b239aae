/*
 * Turns each mode-plus-filtered-list value into per-day section lists, using the view model's
 * section creator registered for that mode. Building runs on the default dispatcher, and the
 * division cells and the reload flag pass through unchanged.
 */
package taltetix.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import taltetix.viewmodel.TalteTixViewModel.SectionCreatorModeAndFilteredList
import taltetix.viewmodel.TalteTixViewModel.CellViewModelsMapByDayInfo

class CellViewModelsByDayFlow(private val activeSectionFlow: ActiveSectionCreatorModeFlow, private val viewModel: TalteTixViewModel): Flow<CellViewModelsMapByDayInfo> {

    override suspend fun collect(collector: FlowCollector<CellViewModelsMapByDayInfo>) {

        activeSectionFlow.collect(object: FlowCollector<SectionCreatorModeAndFilteredList>{

            override suspend fun emit(value: SectionCreatorModeAndFilteredList) {
                // The emit stays outside withContext because a Flow may not emit from a different
                // coroutine context and would throw if it did.
                withContext(Dispatchers.Default) {
                    val (filteredListInfo, sectionCreatorMode, scrollToTopWithReload) = value

                    // A mode with no registered creator makes the whole collection fail with an
                    // exception, and nothing is emitted for that value.
                    val sectionCreator = (viewModel.sectionCreators[sectionCreatorMode]
                        ?: throw IllegalStateException("Unknown event agenda group mode $sectionCreatorMode")).get()
                    val cellViewModelsMapByDay = filteredListInfo.agendasByDay.mapValues { (_, agendas) ->
                        sectionCreator.source.buildSections(agendas)

                    }
                    CellViewModelsMapByDayInfo(filteredListInfo.divisionsCellViewModel,
                        cellViewModelsMapByDay,
                        scrollToTopWithReload)
                }.let { collector.emit(it) }
            }})
    }
}
