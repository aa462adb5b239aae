/*
 * Holds the sponsor image URL read from the sponsor ad JSON.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorAdData(
    val sponsorImgUrl: String
)
