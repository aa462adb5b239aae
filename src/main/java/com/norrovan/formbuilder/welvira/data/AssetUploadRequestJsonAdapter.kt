/*
 * Converts AssetUploadRequest to and from JSON, using one shared adapter for the three required
 * strings and another for the nullable name. fromJson collects values in any order, rejects
 * explicit nulls for required fields as they are read, and skips unknown names. After the object
 * closes it reports any required field still missing, then calls the constructor; toJson writes
 * the four properties in a fixed order.
 */
package com.norrovan.formbuilder.welvira.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetUploadRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetUploadRequest>() {
    /**
     * selectName returns indexes 0 to 3 for these names in order, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "registrationId", "registrationParticipantId", "name")

    /**
     * Serves type, registrationId and registrationParticipantId alike, though it is requested
     * under the name type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): AssetUploadRequest {
        var result: AssetUploadRequest
        reader.beginObject()

        var type: String? = null
        var registrationId: String? = null
        var registrationParticipantId: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    registrationId = stringAdapter.fromJson(reader)
                    if (registrationId == null) throw Util.unexpectedNull("registrationId", "registrationId", reader)
                }
                2 -> {
                    registrationParticipantId = stringAdapter.fromJson(reader)
                    if (registrationParticipantId == null) throw Util.unexpectedNull("registrationParticipantId", "registrationParticipantId", reader)
                }
                // name accepts a JSON null and stays null when the key is absent, so it never
                // raises an error.
                3 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    /* Unknown name, skip it. */
                    reader.skipName()
                    // Skipping both name and value keeps the reader positioned on the next
                    // property.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in this sequence, so if several keys are missing, the earliest one here
        // is the one reported.
        if(type == null) throw Util.missingProperty("type", "type", reader)

        if (registrationId == null) throw Util.missingProperty("registrationId",
            "registrationId", reader)

        if (registrationParticipantId == null) throw Util.missingProperty("registrationParticipantId",
            "registrationParticipantId", reader)

        result = AssetUploadRequest(type, registrationId,registrationParticipantId, name)
        return result
    }

    override fun toJson(writer: JsonWriter, value: AssetUploadRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("registrationId")
        stringAdapter.toJson(writer, value.registrationId)
        writer.name("registrationParticipantId")
        stringAdapter.toJson(writer, value.registrationParticipantId)
        writer.name("name")
        // A null name goes to the writer as a null, so its key appears only if the writer
        // serializes nulls.
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 matches the output length: 21 for the prefix, 18 for the class name and 1
        // for the parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("AssetUploadRequest").append(')')
        }
    }
}
