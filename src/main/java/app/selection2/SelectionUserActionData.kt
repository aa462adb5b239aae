/*
 * Bundles the bookmarked ids with inbound and outbound responses keyed by string.
 */
package app.selection2

import com.norrovan.selections.data.SelectionInboundOutboundResponse

data class SelectionUserActionData(
    val bookmarkedIdList: Set<String>,
    val inboundOutboundMap: Map<String, SelectionInboundOutboundResponse>
)
