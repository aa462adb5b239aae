/*
 * Runs a two-step ticket transfer: prompt for a work email, then open the transfer screen for that
 * email. Each step first installs the handler for the next step in a shared static slot,
 * LabelCallbacks and then WorkEmailCallbacks, and only then navigates, so the opened screen finds
 * its handler already in place. A later prompt overwrites any earlier handler in these slots.
 */
package dashboard

import app.navigation.DeliveryType
import app.navigation.EmailDialogParcel
import app.navigation.LabelCallbacks
import app.navigation.ListCallbacks
import app.navigation.NavigationRouteTransactionOptions
import app.navigation.MelveZaParcel
import app.navigation.WorkEmailCallbacks
import contacts.factory.SpannableBuilder
import staticdata.UiCopyKey

internal fun workEmailPrompt(
    viewModel: DashboardHostViewModel,
    action: ListCallbacks,
) {
    LabelCallbacks.onLabelSelected = EmailSubmitHandler(viewModel, action)

    val builder = SpannableBuilder()
    builder.append(viewModel.uiCopiesProvider.format(UiCopyKey.WORK_EMAIL, *arrayOf<Any>()))
    // A non-breaking space and a red asterisk mark the field as required in the HTML title.
    builder.append("<font color='red'>\u00a0*</font>")
    builder.append(" <i>${viewModel.uiCopiesProvider.format(UiCopyKey.TRANSFER_TO_ORGANIZATION_WHO, *arrayOf<Any>())}</i>")
    val title = builder.build()
    val data = EmailDialogParcel(title.toString())

    viewModel.mainNavigationRouteHandler.openEmailDialog(
        data,
        NavigationRouteTransactionOptions(DeliveryType.Push)
    )
}

class EmailSubmitHandler(
    private val viewModel: DashboardHostViewModel,
    private val action: ListCallbacks,
) : (String) -> Unit {
    override fun invoke(email: String) {
        WorkEmailCallbacks.onEmailSelected = TicketTransferCallback(viewModel, action)

        viewModel.mainNavigationRouteHandler.openTransfer(
            MelveZaParcel(email),
            NavigationRouteTransactionOptions(DeliveryType.Push)
        )
    }
}
