/*
 * Holds a token, app key and secret as one config value, parcelable and serializable through a
 * Moshi-generated JSON adapter.
 */
package com.norrovan.feature.map

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.ui.state.ParcelableBase

@Parcelize
@JsonClass(generateAdapter = true)
data class CrowdConnectedConfig(
    val token: String,
    val appKey: String,
    val secret: String
): ParcelableBase()
