/*
 * Holds a sponsor's listing data and is parcelable; JSON keys equal the property names, only id is
 * non-null, and levelPriority is kept as text.
 */
package com.norrovan.attendees.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OrgSponsorProfile(
    val id: String,
    val tagline: String?,
    val locationDisplayText: String?,
    val levelLabel:String?,
    val levelId:String?,
    val levelPriority:String?
): Parcelable
