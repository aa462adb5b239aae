/*
 * Converts a SubmitPaymentDetailsRequest to and from a JSON object with five required fields.
 * fromJson matches each property name to an index in options and stores the decoded value in a
 * nullable local. It skips names it does not know, and once the object is closed it builds the
 * request, throwing if any field is absent. toJson writes all five fields in a fixed order. One
 * String adapter serves all three id fields, and separate adapters handle AgendaSource and Int.
 */
package com.norrovan.reimbursement.data

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SubmitPaymentDetailsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubmitPaymentDetailsRequest>() {
    /**
     * The position of each name here is the index that selectName returns and that the when in
     * fromJson switches on, so reordering this list without renumbering those branches would send
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantReimbursementId",
            "contextEntityType", "contextEntityId", "registrationId", "uiVersion")

    /**
     * Shared by participantReimbursementId, contextEntityId and registrationId in both directions;
     * the name passed here is that of the first field only.
     */
    private val participantReimbursementIdAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "participantReimbursementId")

    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource> =
            moshi.adapter(AgendaSource::class.java, emptySet(), "contextEntityType")

    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "uiVersion")

    public override fun fromJson(reader: JsonReader): SubmitPaymentDetailsRequest {
        // Each local stays null until its name is read; if a name occurs twice, the later value
        // overwrites the earlier one.
        var participantReimbursementId: String? = null
        var contextEntityType: AgendaSource? = null
        var contextEntityId: String? = null
        var registrationId: String? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 to 4 for listed names and -1 for any other name.
            when (reader.selectName(options)) {
                // An explicit JSON null for a present field fails here through unexpectedNull,
                // before the object is finished, unlike an absent field, which fails later through
                // missingProperty.
                0 -> participantReimbursementId =
                        participantReimbursementIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantReimbursementId", "participantReimbursementId", reader)
                1 -> contextEntityType = contextEntityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextEntityType", "contextEntityType", reader)
                2 -> contextEntityId = participantReimbursementIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextEntityId", "contextEntityId", reader)
                3 -> registrationId = participantReimbursementIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registrationId", "registrationId", reader)
                4 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and then its value must both be consumed so the reader sits at the
                    // next name; skipping only the name would leave the value to be read as a
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in argument order, so an object holding only uiVersion fails on
        // participantReimbursementId, the first missing one.
        return SubmitPaymentDetailsRequest(
            participantReimbursementId = participantReimbursementId ?: throw Util.missingProperty("participantReimbursementId", "participantReimbursementId", reader),
            contextEntityType = contextEntityType ?: throw Util.missingProperty("contextEntityType", "contextEntityType", reader),
            contextEntityId = contextEntityId ?: throw Util.missingProperty("contextEntityId", "contextEntityId", reader),
            registrationId = registrationId ?: throw Util.missingProperty("registrationId", "registrationId", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    /**
     * A null request is rejected rather than written as JSON null; callers needing nulls must use
     * nullSafe() on this adapter.
     */
    public override fun toJson(writer: JsonWriter, value_: SubmitPaymentDetailsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is required, so all five names are always written, in the same order as
        // options.
        writer.beginObject()
        writer.name("participantReimbursementId")
        participantReimbursementIdAdapter.toJson(writer, value_.participantReimbursementId)
        writer.name("contextEntityType")
        contextEntityTypeAdapter.toJson(writer, value_.contextEntityType)
        writer.name("contextEntityId")
        participantReimbursementIdAdapter.toJson(writer, value_.contextEntityId)
        writer.name("registrationId")
        participantReimbursementIdAdapter.toJson(writer, value_.registrationId)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value_.uiVersion)
        writer.endObject()
    }

    /**
     * The capacity 49 is the exact length of the result: 21 characters for the prefix and
     * parenthesis, 27 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SubmitPaymentDetailsRequest").append(')')
    }
}
