package com.norrovan.core.classes

import com.squareup.moshi.JsonClass
import app.event.model.AppTheme
/**
 * Moshi picks up the generated RegDataJsonAdapter for this class at runtime.
 */
@JsonClass(generateAdapter = true)
data class RegData(
    val id: String,
    val name: String,
    val localeId: String,
    val currencyCode: String,
    val theme: AppTheme,
    val helpdeskEmail: String?,
    /** The event's time zones a participant can pick from; null when the event names none. */
    val timeZones: List<EventTimeZone>? = null,
)
