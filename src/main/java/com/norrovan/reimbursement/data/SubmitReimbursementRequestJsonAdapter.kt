/*
 * Converts a SubmitReimbursementRequest to and from a JSON object with two required fields.
 * fromJson reads names by their index in options, skips unknown ones, and after closing the object
 * builds the request or throws if either field was absent. toJson writes both fields in the same
 * order.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION")
public class SubmitReimbursementRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubmitReimbursementRequest>() {
    /**
     * Index 0 is participantReimbursementId and index 1 is contextUiVersion, matching the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantReimbursementId",
            "contextUiVersion")

    private val participantReimbursementIdAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "participantReimbursementId")

    private val contextUiVersionAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "contextUiVersion")

    public override fun fromJson(reader: JsonReader): SubmitReimbursementRequest {
        var participantReimbursementId: String? = null
        var contextUiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws at once; an absent value is caught later by
                // missingProperty.
                0 -> participantReimbursementId =
                        participantReimbursementIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantReimbursementId", "participantReimbursementId", reader)
                1 -> contextUiVersion = contextUiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextUiVersion", "contextUiVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming both the unknown name and its whole value keeps the reader on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // participantReimbursementId is checked first, so when both fields are missing the error
        // names it.
        return SubmitReimbursementRequest(
            participantReimbursementId = participantReimbursementId ?: throw Util.missingProperty("participantReimbursementId", "participantReimbursementId", reader),
            contextUiVersion = contextUiVersion ?: throw Util.missingProperty("contextUiVersion", "contextUiVersion", reader)
        )
    }

    /**
     * A null request throws; nullSafe() is needed to write JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: SubmitReimbursementRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantReimbursementId")
        participantReimbursementIdAdapter.toJson(writer, value_.participantReimbursementId)
        writer.name("contextUiVersion")
        contextUiVersionAdapter.toJson(writer, value_.contextUiVersion)
        writer.endObject()
    }

    /**
     * 48 equals 21 for the prefix plus 26 for the class name plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SubmitReimbursementRequest").append(')')
    }
}
