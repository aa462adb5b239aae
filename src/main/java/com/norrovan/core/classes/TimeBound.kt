/*
 * Holds a local start and end time together with a zone id and a display label. Zoned times and
 * epoch-millisecond values are derived from these on first access. Every derived value is a lazy
 * delegate marked transient, so Java serialization leaves the cached delegates out. ZoneId.of runs
 * only at that first access, so a bad zone id fails when a derived value is read, not at
 * construction.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TimeBound(
  val timeFrom: LocalDateTime,
  val timeTo: LocalDateTime,
  @Json(name = "timeZone") val timeZoneId: String,
  @Json(name = "timeZoneDisplayStr") val timeZoneDisplayString: String

) : Serializable {

    @delegate:Transient
    val zonedStart: ZonedDateTime by lazy {
        // atZone resolves the local time in the zone. In a DST gap the time moves forward by the
        // length of the gap; in an overlap the earlier offset is used.
        timeFrom.atZone(ZoneId.of(timeZoneId))
    }

    @delegate:Transient
    val startEpochMillisUtc: Long by lazy {
        zonedStart.withZoneSameInstant(ZoneId.of("UTC"))
            .toInstant()
            .toEpochMilli()
    }

    @delegate:Transient
    private val zonedEnd by lazy {
        timeTo.atZone(ZoneId.of(timeZoneId))
    }

    @delegate:Transient
    val endEpochMillisUtc: Long by lazy {
        zonedEnd.withZoneSameInstant(ZoneId.of("UTC"))
            .toInstant()
            .toEpochMilli()
    }

    @delegate:Transient
    val startEpochMillis: Long by lazy {
        zonedStart.toInstant().toEpochMilli()
    }

    @delegate:Transient
    private val dayStartZoned by lazy {
        // Midnight of timeFrom's date in the zone, so a timeFrom of 14:30 gives 00:00 of that same
        // local date.
        timeFrom
            .toLocalDate()
            .atStartOfDay()
            .atZone(ZoneId.of(timeZoneId))
    }

    @delegate:Transient
    val dayStartEpochMillis: Long by lazy {
        dayStartZoned.toInstant().toEpochMilli()
    }
}
