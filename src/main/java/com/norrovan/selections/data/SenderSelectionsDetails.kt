/*
 * Holds sender details plus a keyed map of inbound/outbound responses, with a Moshi-generated
 * adapter.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SenderSelectionsDetails(
  val sender: SelectionSenderDetails,
  val inboundOutboundMap: Map<String, SelectionInboundOutboundResponse>,
)
