/*
 * Reads and writes TimeSlotOccupancyItem as a JSON object with keys timeSlot and
 * timeSlotAvailabilityType. The slot goes through Moshi's adapter for AddToScheduleTimeSlot, while
 * the availability type uses a parameterized, annotation-qualified adapter. Both keys are required
 * and must be non-null, and any other keys are skipped.
 */
package com.norrovan.addtoschedule.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.ui.listeners.AgendaTypeAdapter
import app.addtoschedule.ui.TimeSlotAvailabilityType

class TimeSlotOccupancyItemJsonAdapter(moshi: Moshi) : JsonAdapter<TimeSlotOccupancyItem>() {
    val options: JsonReader.Options = JsonReader.Options.of("timeSlot", "timeSlotAvailabilityType")
    val timeSlotAdapter: JsonAdapter<AddToScheduleTimeSlot> = moshi.adapter(
        AddToScheduleTimeSlot::class.java, emptySet(), "timeSlot"
    )
    /**
     * This qualifier set must match the I18PlatformConstantEnum annotation on the model field,
     * including its path, because Moshi picks an adapter by type and qualifiers together; a
     * different qualifier set sends Moshi to a different adapter lookup.
     */
    val timeSlotAvailabilityTypeAdapter: JsonAdapter<AgendaTypeAdapter<TimeSlotAvailabilityType>> =
        moshi.adapter(
            Types.newParameterizedType(AgendaTypeAdapter::class.java, TimeSlotAvailabilityType::class.java),
            setOf(I18PlatformConstantEnum(paths = arrayOf("timeSlotAvailabilityType"))), "timeSlotAvailabilityType"
        )

    override fun fromJson(reader: JsonReader): TimeSlotOccupancyItem {
        var timeSlot: AddToScheduleTimeSlot? = null
        var timeSlotAvailabilityType: AgendaTypeAdapter<TimeSlotAvailabilityType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branches 0 and 1 follow the order of the names in options.
            when (reader.selectName(options)) {
                0 -> {
                    timeSlot = timeSlotAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeSlot", "timeSlot", reader
                    )
                }
                1 -> {
                    // A JSON null here is an error, not an absent value.
                    timeSlotAvailabilityType = timeSlotAvailabilityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeSlotAvailabilityType", "timeSlotAvailabilityType", reader
                    )
                }
                -1 -> {
                    // An unrecognised key is consumed with its value, so the loop stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only once the whole object has been read.
        return TimeSlotOccupancyItem(
            timeSlot = timeSlot ?: throw Util.missingProperty("timeSlot", "timeSlot", reader),
            timeSlotAvailabilityType = timeSlotAvailabilityType ?: throw Util.missingProperty(
                "timeSlotAvailabilityType", "timeSlotAvailabilityType", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TimeSlotOccupancyItem?) {
        // Writing null throws; wrap the adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeSlot")
        timeSlotAdapter.toJson(writer, value.timeSlot)
        writer.name("timeSlotAvailabilityType")
        timeSlotAvailabilityTypeAdapter.toJson(writer, value.timeSlotAvailabilityType)
        writer.endObject()
    }

    /**
     * Capacity 43 equals the final text length: the 21-character prefix, the 21-character name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TimeSlotOccupancyItem").append(')')
    }
}
