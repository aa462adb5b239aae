/*
 * Parcelable, JSON-mapped holder for a single optional banner image URL string.
 */
package com.norrovan.ap.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ActivityBannerImage(
    val url: String?,
) : Parcelable
