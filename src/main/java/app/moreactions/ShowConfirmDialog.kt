package app.moreactions

import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopyKey

/**
 * Asks the user to confirm the given message; only Yes has a handler, which runs the action the
 * view model stored for this confirmation.
 */
class ShowConfirmDialog(private val fragment: MoreFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.showConfirmationDialog(
            context = fragment.requireContext(),
            subTitle = value,
            positiveButtonText = fragment.uiCopiesProvider.get(UiCopyKey.YES),
            negativeButtonText = fragment.uiCopiesProvider.get(UiCopyKey.NO),
            positiveStyle = ButtonColorStyle.filledDestructive,
            negativeStyle = ButtonColorStyle.strokedPrimary,
            onYesClicked = {
                fragment.viewModel.runConfirmedAction()
            },
        )
    }
}
