/*
 * Combines the agenda stream with division selection events to produce division cells and the
 * selected division's agendas, grouped by date and zone. Divisions are parsed again from the event
 * details on every combined value and sorted by label. The previous agenda list is kept in a
 * variable local to each collection.
 */
package taltetix.viewmodel

import agenda.data.TalteTixItemInfo
import app.event.model.ZonedDate
import com.norrovan.taltetix.data.remote.DivisionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import taltetix.viewmodel.TalteTixViewModel.AllAgendasWithTalteTixGrouping
import taltetix.viewmodel.TalteTixViewModel.AllDivisionsWithActiveAgendaList
import taltetix.viewmodel.TalteTixViewModel.TalteTixDivisionCellViewModel

class FilterActiveDivisionAgendas(private val allAgendasFlow: Flow<AllAgendasWithTalteTixGrouping>, private val viewModel: TalteTixViewModel): Flow<AllDivisionsWithActiveAgendaList> {

    override suspend fun collect(collector: FlowCollector<AllDivisionsWithActiveAgendaList>) {
        var eventAgendas : List<TalteTixItemInfo>? = null
        // Seeding the selection with null lets combine emit before any division is chosen, and a
        // null selection picks the first division.
        val talteTixGroup = viewModel.divisionSelectedEvents.onStart<String?> { emit(null) }

        allAgendasFlow.combine(talteTixGroup) { allAgendaWithSelectedGrouping, selectedDivisionId ->
            val label = viewModel.eventDetailsState.value.getTalteTixDivisions()
            val divisions = if(label.isNullOrEmpty()) emptyList() else (viewModel.eventRequest.fromJson(label)) ?: emptyList()

            val divisionCellViewModels = divisions.sortedBy(DivisionData::displayLabel).mapIndexed { index, divisionData ->
                val isSelected = if(selectedDivisionId.isNullOrEmpty()) index == 0 else divisionData.id == selectedDivisionId
                TalteTixDivisionCellViewModel(divisionData, isSelected) }

            val selectedGroup = divisionCellViewModels.firstOrNull {cell -> cell.selected}?.data?.id

            val activeDivisionChanged = eventAgendas == null || eventAgendas == allAgendaWithSelectedGrouping.talteTixItemInfos

            val agendas = allAgendaWithSelectedGrouping.talteTixItemInfos.asSequence()
                .filter { agenda ->
                    if (!selectedGroup.isNullOrEmpty()) {
                        // When a division is selected, agendas without a division id are dropped;
                        // when none is selected, every agenda passes.
                        agenda.dataInfo.divisionId != null && agenda.dataInfo.divisionId!!.contains(selectedGroup)
                    } else true
                }
                .groupBy { agenda ->
                    val jdt = agenda.dataInfo.timeSession.time.zonedStart

                    // Keys pair the local date with the zone id, so the same calendar day in two
                    // zones forms two separate groups.
                    ZonedDate(jdt.toLocalDate(), jdt.zone.id)
                }
            eventAgendas = allAgendaWithSelectedGrouping.talteTixItemInfos

            AllDivisionsWithActiveAgendaList(divisionCellViewModels, agendas, activeDivisionChanged, allAgendaWithSelectedGrouping.talteTixGrouping)
        }.collect(collector)

    }
}
