package dashboard

import app.navigation.ListCallbacks
import dashboard2.TicketActionType
import staticdata.UiCopyKey

class TicketTransferCallback(
    private val viewModel: DashboardHostViewModel,
    private val action: ListCallbacks,
) : (String, String) -> Unit {
    override fun invoke(name: String, date: String) {
        val type = TicketActionType.CANCEL_TRANSFER
        val updated = MoreActionTypeImpl(
            type.icon,
            type.color,
            viewModel.uiCopiesProvider.text(UiCopyKey.CANCEL_TRANSFER),
            type.titleColor,
            viewModel.uiCopiesProvider.formatCopy(type.subTitleKey),
            type.hideItem,
            0,
            linkedMapOf("firstName" to name, "transferDate" to date),
            type,
            type.enabled,
            type.itemColorRes,
        )
        action.onItemChanged?.invoke(updated, TicketActionType.TICKET_TRANSFER)
    }
}
