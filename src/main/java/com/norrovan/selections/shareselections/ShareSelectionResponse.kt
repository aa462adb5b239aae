/*
 * Pairs an optional byId with the participant list, which JSON carries under the key shares.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareSelectionResponse(
        val byId: String?,
        @Json(name = "shares")
        val participants: List<ShareSelectionParticipantResponse>
)
