/*
 * Chooses a cell's display mode from the configured actor behaviour and from whether the response
 * carries an inbound part.
 */
package app.selection2

import com.norrovan.selections.data.SelectionInboundOutboundResponse

fun resolveMode(
    baseChannel: SelectionActorBehaviour,
    response: SelectionInboundOutboundResponse?
): CellViewModelMode {
    // A null response counts the same as one with no inbound part.
    val hasInbound = response?.inbound != null

    return when (baseChannel) {
        SelectionActorBehaviour.REQUEST -> CellViewModelMode.REQUEST
        // For example, REQUEST_AND_OPT_IN with a null response yields REQUEST.
        SelectionActorBehaviour.REQUEST_AND_OPT_IN -> if (hasInbound) CellViewModelMode.OPT_IN_INBOUND else CellViewModelMode.REQUEST
        // OPT_IN_INBOUND and OPT_IN_OUTBOUND map the same way: an inbound part gives
        // OPT_IN_INBOUND, otherwise OPT_IN_OUTBOUND.
        SelectionActorBehaviour.OPT_IN_INBOUND -> if (hasInbound) CellViewModelMode.OPT_IN_INBOUND else CellViewModelMode.OPT_IN_OUTBOUND

        SelectionActorBehaviour.OPT_IN_OUTBOUND -> {
            if (hasInbound) CellViewModelMode.OPT_IN_INBOUND else CellViewModelMode.OPT_IN_OUTBOUND
        }
    }
}
