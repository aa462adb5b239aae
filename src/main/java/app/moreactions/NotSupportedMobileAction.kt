package app.moreactions

import app.ui.listeners.showConfirmationDialog
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopyKey

/**
 * Shows a single-button notice that the chosen action is not supported on mobile; passing null as
 * negativeButtonText leaves only the OK button.
 */
class NotSupportedMobileAction(private val fragment: MoreFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.showConfirmationDialog(
            context = fragment.requireContext(),
            subTitle =
                fragment.uiCopiesProvider.get(
                    UiCopyKey.ACTION_NO_SUPPORTED_ON_MOBILE,
                ),
            positiveButtonText = fragment.uiCopiesProvider.get(UiCopyKey.OK),
            negativeButtonText = null,
            onYesClicked = {},
        )
    }
}
