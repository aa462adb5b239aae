/*
 * Wraps the sponsor ad payload that the JSON carries under the key data.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorAdResponse(
    val data: SponsorAdData
)
