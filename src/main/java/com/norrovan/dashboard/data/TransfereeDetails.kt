/*
 * Pairs a ticket transferee with its transfer date, kept as text.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)  data class TransfereeDetails(
  val ticketTransferee: TicketTransferee,
  val transferDate: String
)
