/*
 * Serializes OrgUpdateTimeSlotRequest as an object holding programOrganizationId and the
 * optedInTimeSlots array. Each array entry is passed to the list adapter that Moshi builds for
 * List<OrgTimeSlotRequest>, which decodes it as an OrgTimeSlotRequest object, so this adapter
 * handles only the two outer keys. Both keys are required: a null value fails during the scan, and
 * a missing key fails when the object is constructed.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class OrgUpdateTimeSlotRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OrgUpdateTimeSlotRequest>() {

    override fun fromJson(reader: JsonReader): OrgUpdateTimeSlotRequest? {
        reader.beginObject()
        var programOrganizationId: String? = null
        var optedInTimeSlots: List<OrgTimeSlotRequest>? = null
        while (reader.hasNext()) {
            // Indices 0 and 1 follow the order of options; unknown keys fall to -1 and are
            // skipped.
            when (reader.selectName(options)) {
                0 -> programOrganizationId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "programOrganizationId",
                    "programOrganizationId",
                    reader
                )
                // An empty array is accepted and gives an empty list; only null or a missing key
                // is rejected.
                1 -> optedInTimeSlots = optedInTimeSlotsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("optedInTimeSlots", "optedInTimeSlots", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrgUpdateTimeSlotRequest(
            programOrganizationId = programOrganizationId ?: throw missingProperty(
                "programOrganizationId",
                "programOrganizationId",
                reader
            ),

            optedInTimeSlots = optedInTimeSlots
                ?: throw missingProperty("optedInTimeSlots", "optedInTimeSlots", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OrgUpdateTimeSlotRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("programOrganizationId")
        stringAdapter.toJson(writer, value.programOrganizationId)
        writer.name("optedInTimeSlots")
        // Writes the list as a JSON array with one object per request, in list order.
        optedInTimeSlotsAdapter.toJson(writer, value.optedInTimeSlots)
        writer.endObject()
    }

    /**
     * Capacity 46 is the length of "GeneratedJsonAdapter(OrgUpdateTimeSlotRequest)": 20 + 1 + 24 +
     * 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter")
        append('(')
        append("OrgUpdateTimeSlotRequest")
        append(')')
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("programOrganizationId", "optedInTimeSlots")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "programOrganizationId")
    /**
     * Types.newParameterizedType builds the generic type List<OrgTimeSlotRequest> at runtime,
     * because a plain Class literal would lose the element type.
     */
    private val optedInTimeSlotsAdapter: JsonAdapter<List<OrgTimeSlotRequest>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OrgTimeSlotRequest::class.java
        ), emptySet(), "optedInTimeSlots"
    )
}
