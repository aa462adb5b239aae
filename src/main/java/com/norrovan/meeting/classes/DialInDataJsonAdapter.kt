/*
 * Converts DialInData to and from a JSON object with the keys conferenceId, userId and
 * phoneNumberDetails. fromJson scans the object once and stores each recognised key in a nullable
 * local, so keys may arrive in any order. It builds DialInData only after the closing brace, once
 * it has checked that every key appeared. Both strings share one string adapter. The list goes
 * through a List<DialInNumbers> adapter, which passes each element to the DialInNumbers adapter.
 * toJson always writes the three keys in the same fixed order.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DialInDataJsonAdapter(moshi: Moshi): JsonAdapter<DialInData>() {
    /**
     * selectName returns the position of a name in this list, and the when branches below are
     * numbered to match it; reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options
        = JsonReader.Options.of("conferenceId", "userId", "phoneNumberDetails")
    /**
     * The field name passed here only labels the lookup; the same adapter also reads and writes
     * userId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "conferenceId")
    private val phoneNumberDetailsAdapter: JsonAdapter<List<DialInNumbers>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DialInNumbers::class.java),
            emptySet(), "phoneNumberDetails")
    
    override fun fromJson(reader: JsonReader): DialInData {
        reader.beginObject()
        var conferenceId: String? = null
        var userId: String? = null
        var phoneNumberDetails: List<DialInNumbers>? = null
        while (reader.hasNext()) {
            // A name not in options returns -1 and is skipped together with its value; if a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a key that is present fails here through
                // unexpectedNull, which is kept apart from a key that is missing altogether.
                0 -> conferenceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("conferenceId", "conferenceId", reader)
                1 -> userId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "userId", reader)
                2 -> phoneNumberDetails = phoneNumberDetailsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("phoneNumberDetails", "phoneNumberDetails", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared is still null here and raises missingProperty; for example
        // {"conferenceId":"a","userId":"b"} fails on phoneNumberDetails.
        return DialInData(
            conferenceId ?: throw Util.missingProperty("conferenceId", "conferenceId", reader),
            userId ?: throw Util.missingProperty("userId", "userId", reader),
            phoneNumberDetails ?: throw Util.missingProperty("phoneNumberDetails",
                    "phoneNumberDetails", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: DialInData?) {
        if (value == null) {
            // A null value is refused rather than written as JSON null; callers that need null
            // output wrap the adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conferenceId")
        stringAdapter.toJson(writer, value.conferenceId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("phoneNumberDetails")
        phoneNumberDetailsAdapter.toJson(writer, value.phoneNumberDetails)
        writer.endObject()
    }
    
    /**
     * A capacity of 32 is the exact length: 21 characters of "GeneratedJsonAdapter(", plus 10 of
     * "DialInData", plus the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DialInData").append(')')
    }
}
