/*
 * Holds a sponsor entry with its nested organization; only title may be null.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TalteTixSponsorData(
    val id: String,
    val title: String?,
    val sponsorName: String,
    val displayOrder: Int,
    val sponsorOrganization: SponsorOrganizationDetail
)
