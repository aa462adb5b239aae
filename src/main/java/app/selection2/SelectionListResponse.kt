/*
 * Holds a selection-list response with actor and sender details, plus inbound/outbound responses
 * keyed by string, read through a Moshi-generated adapter.
 */
package app.selection2

import com.norrovan.selections.data.SelectionActorDetails
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionSenderDetails
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionListResponse(
    val actor: SelectionActorDetails,
    val sender: SelectionSenderDetails,
    val inboundOutboundMap: Map<String, SelectionInboundOutboundResponse>
)
