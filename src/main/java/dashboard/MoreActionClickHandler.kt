/*
 * Handles a tap on a more-menu action. It first looks up the matching registration action in the
 * response to get its metadata and label, then branches on the action type. Link actions open a
 * URL from that metadata, and ticket actions run view model calls on the IO dispatcher with the
 * supplied callbacks. Canceling a transfer first asks for confirmation through the static callback
 * objects. Any other type does nothing.
 */
package dashboard

import app.navigation.ListCallbacks
import app.navigation.RefreshCallbacks
import app.navigation.openRoute
import com.norrovan.dashboard.data.DashboardApiResponse
import dashboard2.RegistrationActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import staticdata.UiCopyKey

class MoreActionClickHandler(
    private val viewModel: DashboardHostViewModel,
    private val response: DashboardApiResponse?
) : (Any, ListCallbacks) -> Unit {
    override fun invoke(moreAction: Any, moreApiCallback: ListCallbacks) {
        // Matches by equality of moreAction with type.value. The result is null when response is
        // null, the list is absent or nothing matches, and then every URL branch does nothing.
        val data = response?.registrationActions?.firstOrNull { it.type.value == moreAction }

        when (moreAction) {
            RegistrationActionType.MY_INFO -> {
                viewModel.mainNavigationRouteHandler.dismiss()
            }

            RegistrationActionType.FAQ -> {
                val url = data?.metadata?.get("faqUrl")
                // Both checks are needed, because the label comes from data and the URL from its
                // metadata; a missing "faqUrl" key skips navigation silently.
                if (data != null && url != null) {
                    viewModel.mainNavigationRouteHandler.openRoute(
                        url.toString(),
                        data.type.label
                    )
                }
            }

            RegistrationActionType.RESEND_TICKET -> {
                // The ticket call runs off the main thread, and moreApiCallback is handed on to
                // the view model unchanged.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.resendTicket(moreApiCallback)
                }
            }

            RegistrationActionType.TICKET_TRANSFER -> {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.sendTicketTransfer(moreApiCallback)
                }
            }

            RegistrationActionType.PRIVACY_POLICY -> {
                val url = data?.metadata?.get("privacyPolicy")
                if (data != null && url != null) {
                    viewModel.mainNavigationRouteHandler.openRoute(
                        url.toString(),
                        data.type.label
                    )
                }
            }

            RegistrationActionType.TERMS_OF_PARTICIPATION -> {
                val url = data?.metadata?.get("termsOfParticipation")
                if (data != null && url != null) {
                    viewModel.mainNavigationRouteHandler.openRoute(
                        url.toString(),
                        data.type.label
                    )
                }
            }

            RegistrationActionType.CANCEL_TRANSFER -> {
                val action =
                    CancelTransferAction(
                        viewModel,
                        moreApiCallback
                    )
                // The cancel action is stored on the shared RefreshCallbacks object before the
                // confirmation copy is shown through onNavigate. If onNavigate is null, nothing
                // appears, but onRetry stays set to this action.
                RefreshCallbacks.onRetry = action
                ListCallbacks.onNavigate?.invoke(
                    viewModel.uiCopiesProvider.formatCopy(UiCopyKey.CONFIRM_CANCEL_TRANSFER),
                    RefreshCallbacks
                )
            }

            // A QR action only triggers refresh on the route handler and ignores data.
            RegistrationActionType.QR -> {
                viewModel.mainNavigationRouteHandler.refresh()
            }

            else -> {
                // Ignore remaining cases
            }
        }
    }
}
