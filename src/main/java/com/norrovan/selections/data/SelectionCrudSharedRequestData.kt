/*
 * Six required fields that the create request carries flattened at the top level of its JSON
 * object.
 */
package com.norrovan.selections.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SelectionCrudSharedRequestData(
    val interestLevel: String,
    val paidMeeting: Boolean,
    val recipientId: String,
    val actorId: String,
    val senderId: String,
    val programId: String,
)
