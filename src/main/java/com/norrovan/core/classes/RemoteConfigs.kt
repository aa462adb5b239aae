/*
 * Holds remote configuration: per-event configs read from the events key, plus one app config.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
data class RemoteConfigs(
    @Json(name = "events")
    val eventConfigs: List<EventConfig>,
    @FieldTag
    val appConfig: AppConfig,
)
