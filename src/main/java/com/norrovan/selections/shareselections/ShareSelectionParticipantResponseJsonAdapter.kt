/*
 * Converts ShareSelectionParticipantResponse to and from a JSON object whose keys differ from its
 * property names: toFirstName, toLastName and to carry firstName, lastName and norleVikId.
 * fromJson collects values into local variables while walking the object's names, then checks the
 * required fields and builds the object. toJson writes all four keys in a fixed order. Both
 * directions share two adapters taken from the Moshi instance at construction: one for the
 * optional id, and one reused for all three required strings.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareSelectionParticipantResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShareSelectionParticipantResponse>() {

    /**
     * Order matters here, because selectName returns a position in this list, so positions 0 to 3
     * must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("selectionShareId", "toFirstName", "toLastName", "to")

    private val selectionShareIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "selectionShareId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")

    override fun fromJson(reader: JsonReader): ShareSelectionParticipantResponse {
        reader.beginObject()

        var selectionShareId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var norleVikId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 // Unknown name: skip it together with its value.
                 -1 -> { reader.skipName(); reader.skipValue(); }
                 0 -> { selectionShareId = selectionShareIdAdapter.fromJson(reader); }
                 // A JSON null for a required field fails at once here, while an absent field
                 // fails only after the loop.
                 1 -> { firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "toFirstName", reader); }
                 2 -> { lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "toLastName", reader); }
                 3 -> { norleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("norleVikId", "to", reader); }
                else -> {
                    continue
                }
            }
        }

        reader.endObject()

        // Only selectionShareId may stay null. For example,
        // {"toFirstName":"f","toLastName":"l","to":"n","x":1} yields a null selectionShareId and
        // skips x, but leaving out "to" throws missingProperty.
        return ShareSelectionParticipantResponse(
                selectionShareId = selectionShareId,
                firstName = firstName ?: throw Util.missingProperty("firstName", "toFirstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "toLastName", reader),
                norleVikId = norleVikId ?: throw Util.missingProperty("norleVikId", "to", reader),
                )
    }

    override fun toJson(writer: JsonWriter, value: ShareSelectionParticipantResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("selectionShareId")
        selectionShareIdAdapter.toJson(writer, value.selectionShareId)
        writer.name("toFirstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("toLastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("to")
        stringAdapter.toJson(writer, value.norleVikId)
        writer.endObject()
    }

    /**
     * The capacity 55 equals the length of the appended text: 21 + 33 + 1 characters.
     */
    override fun toString(): String {
        return buildString(55) { append("GeneratedJsonAdapter(ShareSelectionParticipantResponse)") }
    }
}
