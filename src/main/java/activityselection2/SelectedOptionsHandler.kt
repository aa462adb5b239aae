/*
 * Turns the picked option ids into a DayFilter and updates it in the plugin helper with
 * clearAutoApplied set to false.
 */
package activityselection2

import app.activityselection.DayFilter
import java.time.LocalDate

class SelectedOptionsHandler(
    private val viewModel: ActivitySelectionViewModel,
) : (List<Any>) -> Unit {
    override fun invoke(selectedOptionIds: List<Any>) {
        // Each id is cast to LocalDate, so a non-date id throws a ClassCastException. Duplicate
        // dates collapse into the set.
        viewModel.pluginsHelper.updatePlugin(
            DayFilter(selectedOptionIds.map { it as LocalDate }.toSet()),
            clearAutoApplied = false,
        )
    }
}
