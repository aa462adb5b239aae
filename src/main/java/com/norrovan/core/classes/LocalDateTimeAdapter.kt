/*
 * Converts LocalDateTime to and from strings laid out as yyyy-MM-dd HH:mm:ss, with 24-hour time
 * and no zone or fractional seconds. A string of any other shape makes parsing throw
 * DateTimeParseException.
 */
package com.norrovan.core.classes

import app.provider.ValueProvider
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter : ValueProvider {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    override val value2: Any
        get() = this
    @FromJson
    fun jsonToTimeBound(json: String) : LocalDateTime {
        val time = LocalDateTime.parse(json, formatter)
        return time;
    }
    @ToJson
    fun timeBoundToJson(dateTime:LocalDateTime) : String {
        return formatter.format(dateTime)
    }
}
