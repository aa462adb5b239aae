/*
 * When invoked with Unit, it builds the logout prompt from the fragment's copy provider and passes
 * the confirmed choice to the view model.
 */
package app.moreactions

import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import kotlin.jvm.internal.Lambda
import staticdata.UiCopyKey

/**
 * Asks for logout confirmation with a destructive Logout button and Cancel.
 */
class LogoutConfirmDialog(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    /**
     * requireContext throws when the fragment is not attached, so this must only be invoked while
     * it is attached.
     */
    override fun invoke(unit: Unit) {
        // Only the positive button has a callback, so declining never reaches the view model.
        fragment.showConfirmationDialog(
            context = fragment.requireContext(),
            subTitle =
                fragment.uiCopiesProvider.get(
                    UiCopyKey.LOGOUT_CONFIRMATION,
                ),
            positiveButtonText = fragment.uiCopiesProvider.get(UiCopyKey.LOGOUT),
            negativeButtonText = fragment.uiCopiesProvider.get(UiCopyKey.CANCEL),
            positiveStyle = ButtonColorStyle.filledDestructive,
            negativeStyle = ButtonColorStyle.strokedPrimary,
            onYesClicked = {
                fragment.viewModel.onLogoutConfirmed()
            },
        )
    }
}
