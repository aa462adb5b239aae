/*
 * Holds an organization's public profile and is parcelable; @Json maps each property to its
 * organization-prefixed JSON key, and only name is non-null.
 */
package com.norrovan.attendees.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OrgProfile(
    @Json(name = "organizationName") val name: String,
    @Json(name = "organizationUrl") val url: String?,
    @Json(name = "organizationLogo") val logoLocation: String?,
    @Json(name = "organizationDescription") val description: String?
) : Parcelable
