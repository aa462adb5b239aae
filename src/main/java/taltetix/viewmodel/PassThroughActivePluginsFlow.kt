/*
 * Combines division-filtered agendas with the active-plugins stream and applies the current plugin
 * list to each day's agendas using the default strategy. A variable local to each collection
 * remembers the previous per-day map, which decides whether the whole list counts as changed.
 */
package taltetix.viewmodel

import agenda.data.TalteTixItemInfo
import app.event.model.ZonedDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import taltetix.viewmodel.TalteTixViewModel.FilteredTalteTixListInfo
import taltetix.viewmodel.TalteTixViewModel.AllDivisionsWithActiveAgendaList

class PassThroughActivePluginsFlow(private val allDivisionsFlow: Flow<AllDivisionsWithActiveAgendaList>, private val viewModel: TalteTixViewModel): Flow<FilteredTalteTixListInfo> {

    override suspend fun collect(collector: FlowCollector<FilteredTalteTixListInfo>) {

        // This flow only acts as a trigger, because the plugin list itself is read fresh inside
        // combine.
        val pluginsChanged = viewModel.pluginChangeSource.activePluginsAsFlow()

        var previousEventAgendasByDay : Map<ZonedDate, List<TalteTixItemInfo>>? = null


        combine(
            allDivisionsFlow,
            pluginsChanged
        ) { allEvents, _ ->

            val pluginList = viewModel.pluginChangeSource.getPluginList()



            val activeEventAgendasChanged = previousEventAgendasByDay != null && previousEventAgendasByDay != allEvents.activeEventAgendasByDay

            val newState = allEvents.activeEventAgendasByDay.mapValues { (_, sourceAgendas) ->
                viewModel.pluginChangeSource.applyPlugins(sourceAgendas, pluginList, viewModel.pluginChangeSource.defaultApplyStrategy)
            }

            // The first value or an unchanged map gives true, while a changed map defers to
            // activeDivisionChanged; for example, a new map with false yields false.
            val entireAgendaListChanged = if(activeEventAgendasChanged) allEvents.activeDivisionChanged else true

            previousEventAgendasByDay = allEvents.activeEventAgendasByDay


            FilteredTalteTixListInfo(allEvents.divisionsCellViewModels, newState,
                entireAgendaListChanged, allEvents.talteTixGrouping)

        }
        .collect(collector)

    }
}
