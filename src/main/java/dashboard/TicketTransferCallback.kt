/*
 * Builds a cancel-transfer list item for a named recipient and transfer date and hands it to the
 * list's change callback in place of the ticket-transfer entry.
 */
package dashboard

import app.navigation.ListCallbacks
import dashboard2.RegistrationActionType
import staticdata.UiCopyKey

class TicketTransferCallback(
    private val viewModel: DashboardHostViewModel,
    private val action: ListCallbacks,
) : (String, String) -> Unit {
    override fun invoke(name: String, date: String) {
        val type = RegistrationActionType.CANCEL_TRANSFER
        // Icon, colours and flags come from CANCEL_TRANSFER; the subtitle is the localized
        // subTitleKey copy, or empty when that key is null, and the map carries firstName and
        // transferDate.
        val updated = MoreActionTypeImpl(
            type.icon,
            type.iconColor,
            viewModel.uiCopiesProvider.formatCopy(UiCopyKey.CANCEL_TRANSFER),
            type.titleColor,
            type.subTitleKey?.let { viewModel.uiCopiesProvider.formatCopy(it) }.orEmpty(),
            type.showInfo,
            0,
            linkedMapOf("firstName" to name, "transferDate" to date),
            type,
            type.clickSupported,
            type.bgColor,
        )
        // When no onItemChanged listener is set, the update is dropped.
        action.onItemChanged?.invoke(updated, RegistrationActionType.TICKET_TRANSFER)
    }
}
