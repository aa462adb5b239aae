/*
 * Response holding the transfer receiver and the transfer date as text.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitiateTransferResponse(
    val receiver: TicketTransferReceiver,
    val transferDate: String
)
