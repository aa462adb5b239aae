/*
 * Holds a sponsor organization's record for an event; tagline, locationDisplayText and
 * logoLocation are the only fields that may be null.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorOrganizationDetail(
    val eventId: String,
    val id: String,
    val eventOrganizationId: String,
    val organizationName: String,
    val organizationUrl: String,
    val tagline: String?,
    val locationDisplayText: String?,
    val logoLocation: String?,
    val sponsorshipLevel: SponsorshipLevel
)
