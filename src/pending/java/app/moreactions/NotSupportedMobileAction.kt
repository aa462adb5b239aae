package app.moreactions

import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopyKey

/**
 * Shows a single-button notice that the chosen action is not supported on mobile; passing null as
 * noBtnText leaves only the OK button.
 */
class NotSupportedMobileAction(private val fragment: MoreFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.showRelayConfirmationDialog(
            context = fragment,
            confirmRelay = fragment.confirmRelay,
            confirmationText =
                fragment.uiCopiesProvider.get(
                    UiCopyKey.ACTION_NO_SUPPORTED_ON_MOBILE,
                ),
            yesBtnText = fragment.uiCopiesProvider.get(UiCopyKey.OK),
            noBtnText = null,
        )
    }
}
