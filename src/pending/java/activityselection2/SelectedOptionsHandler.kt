package activityselection2

import activityfilter.ActivityFilter

class SelectedOptionsHandler(
    private val viewModel: AssociateProgramActivitySelectionViewModel,
) : (List<String>) -> Unit {
    override fun invoke(selectedOptionIds: List<String>) {
        // Replaces the date filter with the chosen ids; it is not applied until the plugins are
        // applied later.
        viewModel.pluginsHelper.updatePlugin(
            ActivityFilter(selectedOptionIds.toSet()),
            applyImmediately = false,
        )
    }
}
