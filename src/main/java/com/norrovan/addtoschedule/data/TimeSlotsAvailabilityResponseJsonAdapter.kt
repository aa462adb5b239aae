/*
 * Maps TimeSlotsAvailabilityResponse to a JSON object whose single required key,
 * timeSlotOccupancyList, holds the list of occupancy items.
 */
package com.norrovan.addtoschedule.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimeSlotsAvailabilityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<
        TimeSlotsAvailabilityResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("timeSlotOccupancyList")
    /**
     * Building List<TimeSlotOccupancyItem> as a parameterized type makes Moshi convert each
     * element with the adapter for TimeSlotOccupancyItem.
     */
    val listAdapter: JsonAdapter<List<TimeSlotOccupancyItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TimeSlotOccupancyItem::class.java),
        emptySet(), "timeSlotList"
    )

    override fun fromJson(reader: JsonReader): TimeSlotsAvailabilityResponse {
        var timeSlotList: List<TimeSlotOccupancyItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Errors name both the Kotlin property timeSlotList and the JSON key
                    // timeSlotOccupancyList; a null list throws, while an empty array gives an
                    // empty list.
                    timeSlotList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeSlotList", "timeSlotOccupancyList", reader
                    )
                }
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimeSlotsAvailabilityResponse(
            timeSlotList = timeSlotList ?: throw Util.missingProperty(
                "timeSlotList", "timeSlotOccupancyList", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TimeSlotsAvailabilityResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output uses the JSON key rather than the property name, so written data reads back
        // through fromJson.
        writer.name("timeSlotOccupancyList")
        listAdapter.toJson(writer, value.timeSlotList)
        writer.endObject()
    }

    /**
     * 51 is the exact final length: the 21-character prefix, the 29-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("TimeSlotsAvailabilityResponse").append(')')
    }
}
