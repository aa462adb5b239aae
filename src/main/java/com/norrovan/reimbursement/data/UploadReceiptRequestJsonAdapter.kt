/*
 * Converts an UploadReceiptRequest to and from a JSON object with eight fields, three of them
 * required. fromJson reads names by their index in options and skips unknown ones. Optional fields
 * accept null or absence without error, while required ones throw on null during the read or on
 * absence after the object closes. Four String adapters are not kept: one nullable String adapter
 * serves all four optional text fields, and one non-null String adapter serves both required ids.
 * toJson writes all eight names in the same order as options.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UploadReceiptRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadReceiptRequest>() {
    /**
     * Indexes run from 0 for resourceAssetId to 7 for uiVersion, and each branch in fromJson
     * relies on this position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceAssetId", "amount",
            "description", "date", "participantReimbursementId", "reimbursementReceiptId",
            "registrationId", "uiVersion")

    /**
     * Typed as nullable and reused for description, date and reimbursementReceiptId as well as
     * resourceAssetId, none of which is checked for null.
     */
    private val resourceAssetIdAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "resourceAssetId")

    /**
     * Amount is resolved from the Moshi instance, so an adapter for it must be available when this
     * adapter is built.
     */
    private val amountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java, emptySet(),
            "amount")

    /**
     * Used for both participantReimbursementId and registrationId; nulls it returns are rejected
     * by the callers in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "participantReimbursementId")

    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "uiVersion")

    public override fun fromJson(reader: JsonReader): UploadReceiptRequest {
        var resourceAssetId: String? = null
        var amount: Amount? = null
        var description: String? = null
        var date: String? = null
        var participantReimbursementId: String? = null
        var reimbursementReceiptId: String? = null
        var registrationId: String? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Optional fields are stored as decoded, so a JSON null and an absent name both
                // leave null.
                0 -> resourceAssetId = resourceAssetIdAdapter.fromJson(reader)
                1 -> amount = amountAdapter.fromJson(reader)
                2 -> description = resourceAssetIdAdapter.fromJson(reader)
                3 -> date = resourceAssetIdAdapter.fromJson(reader)
                // Required ids throw at once on an explicit null, unlike the optional strings read
                // through resourceAssetIdAdapter.
                4 -> participantReimbursementId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantReimbursementId", "participantReimbursementId", reader)
                5 -> reimbursementReceiptId = resourceAssetIdAdapter.fromJson(reader)
                6 -> registrationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registrationId", "registrationId", reader)
                // uiVersion is required like the two ids; a null here throws unexpectedNull.
                7 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the three required fields can throw here, checked in order:
        // participantReimbursementId, registrationId, then uiVersion. For example, an object
        // holding only uiVersion fails on participantReimbursementId.
        return UploadReceiptRequest(
            resourceAssetId = resourceAssetId,
            amount = amount,
            description = description,
            date = date,
            participantReimbursementId = participantReimbursementId ?: throw Util.missingProperty("participantReimbursementId", "participantReimbursementId", reader),
            reimbursementReceiptId = reimbursementReceiptId,
            registrationId = registrationId ?: throw Util.missingProperty("registrationId", "registrationId", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    /**
     * A null request throws; wrapping with nullSafe() is needed to write JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: UploadReceiptRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional fields are written by name even when their value is null, and each is passed to
        // its adapter.
        writer.beginObject()
        writer.name("resourceAssetId")
        resourceAssetIdAdapter.toJson(writer, value_.resourceAssetId)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("description")
        resourceAssetIdAdapter.toJson(writer, value_.description)
        writer.name("date")
        resourceAssetIdAdapter.toJson(writer, value_.date)
        writer.name("participantReimbursementId")
        stringAdapter.toJson(writer, value_.participantReimbursementId)
        writer.name("reimbursementReceiptId")
        resourceAssetIdAdapter.toJson(writer, value_.reimbursementReceiptId)
        writer.name("registrationId")
        stringAdapter.toJson(writer, value_.registrationId)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value_.uiVersion)
        writer.endObject()
    }

    /**
     * 42 equals 21 for the prefix plus 20 for the class name plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UploadReceiptRequest").append(')')
    }
}
