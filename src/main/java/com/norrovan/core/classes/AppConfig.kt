/*
 * Moshi-serialized config holding an optional store link and the minimum supported app version.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass
import app.event.model.ConfigEvent
@JsonClass(generateAdapter = true)
data class AppConfig(
    val storeUrl: String?,
    val minimumSupportedAppVersion: Float,
) : ConfigEvent
