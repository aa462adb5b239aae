/*
 * Turns the plugin choices made in the UI into plugin keys and hands them to the view model's
 * agenda stream. For each section builder it finds the UI section with the same identifier and
 * builds a key from that section's selected item identifiers.
 */
package app.schedule2

import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import app.plugins.PluginKey

internal class PluginChangeMapper(private val viewModel: ScheduleListingViewModel) : (Map<PluginSelectionSection, List<PluginSelectionItem>>) -> Unit {
    override fun invoke(pluginStates: Map<PluginSelectionSection, List<PluginSelectionItem>>) {
        // Construct a new list of plugin change events
        val newPlugins = mutableListOf<PluginKey>()
        val pluginStateEntries = pluginStates.entries
        // Looping over the builders rather than the incoming map means UI sections that have no
        // builder are ignored.
        viewModel.pluginSectionBuilders.entries.forEach { oldSectionItem ->
            val sectionItem = pluginStateEntries.firstOrNull { it.key.identifier == oldSectionItem.key }
            // A section missing from the map gives an empty set, so its plugin is still built with
            // nothing selected.
            val selectedPluginIdentifiers = (sectionItem?.value
                ?.map { it.identifier }
                ?.toSet()
                ?: emptySet<String>())
            // Create the change event from the selected identifiers
            val keyedPlugin = oldSectionItem.value.get().create(selectedPluginIdentifiers) as PluginKey

            newPlugins += keyedPlugin
        }

        // Update the agenda stream
        viewModel.agendaStream.setPlugins(newPlugins.toList(), true)
    }
}
