/*
 * Nested receiver object carrying only the receiver's first name.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketTransferReceiver(
    val firstName: String
)
