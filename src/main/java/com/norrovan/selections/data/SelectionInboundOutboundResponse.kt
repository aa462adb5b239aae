/*
 * Holds an inbound and an outbound selection, either of which may be null.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionInboundOutboundResponse(
    val inbound: InboundSelection?,
    val outbound: OutboundSelection?
)
