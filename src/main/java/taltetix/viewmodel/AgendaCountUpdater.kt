/*
 * Sums size() over every EventFilter key in the plugin change source and writes that total into
 * selectedDayIndex; keys that are not filters add nothing.
 */
package taltetix.viewmodel

import app.agenda.filter.EventFilter

class AgendaCountUpdater(
    private val agendaViewModel: TalteTixViewModel
) {
    operator fun invoke() {
        agendaViewModel.selectedDayIndex.value =
            agendaViewModel.pluginChangeSource.pluginsByKey.filterKeys { it is EventFilter }
                .map {
                    (it.key as EventFilter).size()
                }.sum()
    }
}
