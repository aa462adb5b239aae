/*
 * Holds a ticket transferee's first name read from JSON.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketTransferee(val firstName: String)
