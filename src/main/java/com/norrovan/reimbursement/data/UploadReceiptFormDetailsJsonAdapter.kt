/*
 * Converts an UploadReceiptFormDetails to and from a JSON object with a required list of form
 * elements and a required UI version. Decoding each element is delegated to whatever FormElement2
 * adapter the Moshi instance supplies. fromJson reads names by their index in options and skips
 * unknown ones. After closing the object it builds the details or throws if either field was
 * missing. toJson writes the list and then the version.
 */
package com.norrovan.reimbursement.data

import app.form.FormElement2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UploadReceiptFormDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadReceiptFormDetails>() {
    /**
     * Index 0 is the element list and index 1 is uiVersion, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uploadReceiptDetails",
            "uiVersion")

    /**
     * The type is List<FormElement2<out Any>>; an adapter for FormElement2 must be registered with
     * the Moshi instance, or adapter creation fails.
     */
    private val uploadReceiptDetailsAdapter: JsonAdapter<List<FormElement2<*>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java))), emptySet(), "uploadReceiptDetails")

    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "uiVersion")

    override fun fromJson(reader: JsonReader): UploadReceiptFormDetails {
        var uploadReceiptDetails: List<FormElement2<*>>? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the list throws here; an empty array is accepted and gives an
                // empty list.
                0 -> uploadReceiptDetails =
                        uploadReceiptDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploadReceiptDetails", "uploadReceiptDetails", reader)
                1 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and its value together also lets an unknown field hold a
                    // nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The list is checked before uiVersion, so when both are missing the error names
        // uploadReceiptDetails.
        return UploadReceiptFormDetails(
            uploadReceiptDetails = uploadReceiptDetails ?: throw Util.missingProperty("uploadReceiptDetails", "uploadReceiptDetails", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    /**
     * A null value throws; callers needing JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UploadReceiptFormDetails?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uploadReceiptDetails")
        uploadReceiptDetailsAdapter.toJson(writer, value_.uploadReceiptDetails)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value_.uiVersion)
        writer.endObject()
    }

    /**
     * 46 equals 21 for the prefix plus 24 for the class name plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UploadReceiptFormDetails").append(')')
    }
}
