package activityselection2

import app.activityselection.DayFilter as ActivityFilter
import java.time.LocalDate

class SelectedOptionsHandler(
    private val viewModel: AssociateProgramActivitySelectionViewModel,
) : (List<Any>) -> Unit {
    override fun invoke(selectedOptionIds: List<Any>) {
        // Replaces the date filter with the chosen ids; it is not applied until the plugins are
        // applied later.
        viewModel.pluginsHelper.updatePlugin(
            ActivityFilter(selectedOptionIds.map { it as LocalDate }.toSet()),
            clearAutoApplied = false,
        )
    }
}
