package com.norrovan.bravano.data

import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.squareup.moshi.JsonClass

/**
 * SenderMap Moshi model
 * @param inboundOutboundMap Map<String, SelectionInboundOutboundResponse>
 * @see SelectionInboundOutboundResponse
 */
@JsonClass(generateAdapter = true)
public class SenderMap(
  public val inboundOutboundMap: Map<String, SelectionInboundOutboundResponse>
)
