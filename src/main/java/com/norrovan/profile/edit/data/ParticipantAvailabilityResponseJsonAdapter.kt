/*
 * Decodes and encodes ParticipantAvailabilityResponse as one JSON object with five keys, all of
 * them required. fromJson scans keys in any order and stores each one in a nullable local. It
 * checks that all five arrived only after endObject. Nested sessions go through a list adapter for
 * TimeSession<ParticipantTimeSlot>, and Moshi decodes their slot elements with the adapter it
 * resolves for ParticipantTimeSlot. toJson writes the keys in the same fixed order as the options
 * list.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The JSON key "norleVikId" is read into and written from the id property, so input
 * never carries a key named "id".
 */
class ParticipantAvailabilityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ParticipantAvailabilityResponse>() {

    override fun fromJson(reader: JsonReader): ParticipantAvailabilityResponse? {
        reader.beginObject()
        var id: String? = null
        var minimumTimeSlotSelection: Int? = null
        var uiVersion: Int? = null
        var disabled: Boolean? = null
        var timeSessions: List<TimeSession<ParticipantTimeSlot>>? = null
        while (reader.hasNext()) {
            // Indices follow the order of options, and a repeated key overwrites the value read
            // earlier.
            when (reader.selectName(options)) {
                // Error messages name both the property "id" and the JSON key
                // "norleVikId" so the failing field can be traced in the payload.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "norleVikId",
                    reader
                )
                // intAdapter serves both integer keys, so each value must be a JSON number the
                // reader accepts as an Int; for example, 3 passes and 2.5 is rejected.
                1 -> minimumTimeSlotSelection = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "minimumTimeSlotSelection",
                        "minimumTimeSlotSelection",
                        reader
                    )
                2 -> uiVersion = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uiVersion",
                    "uiVersion",
                    reader
                )
                3 -> disabled = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("disabled", "disabled", reader)
                // An empty sessions array decodes to an empty list and passes; only null or a
                // missing key fails.
                4 -> timeSessions = timeSessionsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("timeSessions", "timeSessions", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so when several keys are missing the exception
        // names the first one in this list, starting with id.
        return ParticipantAvailabilityResponse(
            id = id ?: throw missingProperty("id", "norleVikId", reader),
            minimumTimeSlotSelection = minimumTimeSlotSelection ?: throw missingProperty(
                "minimumTimeSlotSelection",
                "minimumTimeSlotSelection",
                reader
            ),

            uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader),
            disabled = disabled ?: throw missingProperty("disabled", "disabled", reader),
            timeSessions = timeSessions
                ?: throw missingProperty("timeSessions", "timeSessions", reader)
        )
    }

    /**
     * The output uses "norleVikId" so toJson and fromJson round-trip.
     */
    override fun toJson(writer: JsonWriter, value: ParticipantAvailabilityResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("norleVikId")
        stringAdapter.toJson(writer, value.id)
        writer.name("minimumTimeSlotSelection")
        intAdapter.toJson(writer, value.minimumTimeSlotSelection)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.name("disabled")
        booleanAdapter.toJson(writer, value.disabled)
        writer.name("timeSessions")
        timeSessionsAdapter.toJson(writer, value.timeSessions)
        writer.endObject()
    }

    /**
     * Capacity 53 is the length of "GeneratedJsonAdapter(ParticipantAvailabilityResponse)": 20 + 1
     * + 31 + 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ParticipantAvailabilityResponse")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "norleVikId",
        "minimumTimeSlotSelection",
        "uiVersion",
        "disabled",
        "timeSessions"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Int::class.java is Kotlin's primitive int type, unlike the boxed type used for the nullable
     * counts in the request adapters, because both fields read here are non-null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "minimumTimeSlotSelection")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "disabled")
    /**
     * The nested parameterized type keeps both generic levels, List and
     * TimeSession<ParticipantTimeSlot>, so Moshi can choose an adapter for the inner slot type.
     */
    private val timeSessionsAdapter: JsonAdapter<List<TimeSession<ParticipantTimeSlot>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(TimeSession::class.java, ParticipantTimeSlot::class.java)
            ), emptySet(), "timeSessions"
        )
}
