/*
 * Asks to link two users as contacts, with an optional contact mode.
 */
package com.norrovan.chat.core.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateContactRequest(
    val initiatorId: String,
    val responderId: String,
    val contactMode: String?
)
