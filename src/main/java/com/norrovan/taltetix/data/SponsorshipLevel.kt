/*
 * Sponsorship tier made of a label and an integer priority, both required in JSON.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorshipLevel(
    val label: String,
    val priority: Int,
)
