/*
 * A Moshi adapter for UpdateRegTokenRequest that flattens the nested createRequest into the same
 * JSON object. toJson writes id and uiVersion, then the four RegTokenRequest fields at the top
 * level. fromJson first parses a peeked copy of the whole object with the RegTokenRequest adapter,
 * which picks out those flat keys. It then reads id and uiVersion from the real reader, so both
 * passes see every key once.
 */
package com.norrovan.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateRegTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateRegTokenRequest>() {
    /**
     * Only id and uiVersion are matched here; the four create-request keys return -1 in the main
     * loop and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "uiVersion")

    /**
     * Obtained from moshi, so the RegTokenRequest rules apply to the flat keys: missing deviceType
     * or enabled falls back to its default.
     */
    private val createRequestAdapter: JsonAdapter<RegTokenRequest> = moshi.adapter(RegTokenRequest::class.java,
        emptySet(), "createRequest")

    /**
     * Used only by toJson, to write the create request's enabled flag.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enabled")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("UpdateRegTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): UpdateRegTokenRequest {
        var id: String? = null
        var uiVersion: Int? = null

        // createRequest's fields sit flat in the same object, so read them from a peeked copy
        val peekedReader = reader.peekJson()
        // The copy is taken before beginObject on the main reader, so it starts at the same
        // object. A missing deviceToken fails here, before id or uiVersion are checked.
        val createRequest: RegTokenRequest = createRequestAdapter.fromJson(peekedReader)
            ?: throw Util.unexpectedNull("createRequest", "createRequest", peekedReader)

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
                    "uiVersion", reader)
            }
        }
        reader.endObject()
        // A missing id or uiVersion throws missingProperty only after the object has been fully
        // read.
        return UpdateRegTokenRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            createRequest = createRequest
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateRegTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value_.uiVersion)
        // These keys match the names RegTokenRequestJsonAdapter reads, so written output parses
        // back. For example:
        // {"id":"a","uiVersion":2,"deviceToken":…,"registrationParticipantId":…,"deviceType":"ANDROID","enabled":true}.
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value_.createRequest.deviceToken)
        writer.name("registrationParticipantId")
        stringAdapter.toJson(writer, value_.createRequest.registrationParticipantId)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.createRequest.deviceType)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.createRequest.enabled)
        writer.endObject()
    }
}
