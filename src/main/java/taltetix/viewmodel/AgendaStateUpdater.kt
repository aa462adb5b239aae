/*
 * Rebuilds the plugin selection sections and filters from a freshly loaded agenda. For each
 * registered section builder, it creates filter items from the agenda items of all days and stores
 * the section only if it has items. It then creates a new filter that keeps only the identifiers
 * still selected in the existing filter of the same type. All new filters go to pluginChangeSource
 * in a single addPlugins call after the loop.
 */
package taltetix.viewmodel

import app.agenda.filter.EventFilter
import app.plugins.PluginKey
import app.plugins.selection.PluginSelectionSection
import taltetix.viewmodel.TalteTixViewModel.AllDivisionsWithActiveAgendaList

class AgendaStateUpdater(
    private val agendaViewModel: TalteTixViewModel
) {
    suspend operator fun invoke(agendaList: AllDivisionsWithActiveAgendaList) {
        val agendaListOnly = agendaList.activeEventAgendasByDay.values.flatten()
        // Cleared first so that sections whose builders now produce no items disappear instead of
        // keeping stale entries.
        agendaViewModel.pluginSections.clear()
        val keys = mutableListOf<PluginKey>()
        agendaViewModel.pluginSectionBuilders.values.forEach { pluginFactoryProvider ->
            val pluginFactory = pluginFactoryProvider.get()
            val copiesProvider = agendaViewModel.uiCopiesProvider
            val sectionItems = pluginFactory.buildFilterItems(ArrayList(agendaListOnly), copiesProvider)
            val section = PluginSelectionSection(
                pluginFactory.filterType,
                copiesProvider.formatCopy(pluginFactory.copyKey)
            )
            if (sectionItems.isNotEmpty()) {
                agendaViewModel.pluginSections[section] = sectionItems
            }
            val existingFilter =
                agendaViewModel.pluginChangeSource.pluginsByKey.keys.filterIsInstance<EventFilter>()
                    .firstOrNull { filter ->
                        filter.filterType == pluginFactory.filterType

                    }
            // Keeps only the items that are still selected in the currently active filter
            val selectedItems = sectionItems
                .filter { item ->
                    existingFilter?.contains(item.identifier) == true
                }
            // A filter is added even when nothing stays selected. For example, an old selection
            // {a, b} with current items {b, c} becomes {b}, and a type with no existing filter
            // gets an empty set.
            keys.add(pluginFactory.createFilter(selectedItems.map { it.identifier }.toSet()) as PluginKey)
        }
        agendaViewModel.pluginChangeSource.addPlugins(keys.toList(), true)
    }
}
