/*
 * Moshi-serialized event settings, with an optional identifier and time bound, exposed as a
 * ConfigEvent.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass
import app.event.model.ConfigEvent
@JsonClass(generateAdapter = true)
data class EventConfig(
    val id: String,
    val identifier: String?,
    val name: String,
    val time: TimeBound?,
) : ConfigEvent
