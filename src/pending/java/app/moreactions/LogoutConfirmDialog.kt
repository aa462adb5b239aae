package app.moreactions

import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import kotlin.jvm.internal.Lambda
import staticdata.UiCopyKey

/**
 * Asks for logout confirmation with the destructive Logout button placed first and Cancel second.
 */
class LogoutConfirmDialog(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        // The dialog dismisses itself on Yes, so the click handler only has to update the view
        // model.
        fragment.showConfirmationDialog(
            context = fragment.m1(),
            confirmation =
                fragment.uiCopiesProvider.get(
                    UiCopyKey.LOGOUT_CONFIRMATION,
                ),
            yesBtnText = fragment.uiCopiesProvider.get(UiCopyKey.LOGOUT),
            noBtnText = fragment.uiCopiesProvider.get(UiCopyKey.CANCEL),
            isYesBtnFirst = true,
            yesBtnStyle = ButtonColorStyle.filledDestructive,
            noBtnStyle = ButtonColorStyle.strokedPrimary,
            shouldDismissOnYesClick = true,
            onYesBtnClick = {
                fragment.viewModel.hideProgress()
            },
        )
    }
}
