package com.norrovan.bravano.data

import com.squareup.moshi.JsonClass

/**
 * ExhibitorSelectionsList Moshi model
 * @param senderMap Map<String, SenderMap>
 * @see SenderMap
 */
@JsonClass(generateAdapter = true)
public class ExhibitorSelectionsList(
  public val senderMap: Map<String, SenderMap>
)
