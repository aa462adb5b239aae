/*
 * Converts ManageRepRequest to and from a JSON object with three string keys and one integer key.
 * Keys may arrive in any order. fromJson matches each key against options and stores the value in
 * a nullable local, then checks for absent keys only after the object closes. The strings share
 * one adapter, and uiVersion goes through an Int adapter. toJson writes all four keys in
 * declaration order.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ManageRepRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ManageRepRequest>() {
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(
            String::class.java,
            emptySet(),
            "meetingId")

    /**
     * Int::class.java is the primitive int type, so a fractional value such as 2.5 is rejected by
     * the reader, and a JSON null throws through unexpectedNull below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(
            Int::class.java,
            emptySet(),
            "uiVersion",
        )

    private val options = JsonReader.Options.of(
        "meetingId",
        "orgAdminNorleVikId",
        "norleVikId",
        "uiVersion",
    )

    override fun fromJson(reader: JsonReader): ManageRepRequest {
        var meetingId: String? = null
        var orgAdminNorleVikId: String? = null
        var norleVikId: String? = null
        // Nullable so that an absent uiVersion is told apart from a real 0: {"uiVersion":0} yields
        // 0, while a missing key throws missingProperty.
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "meetingId", "meetingId", reader)
                // An empty string is accepted; only JSON null is refused here.
                1 -> orgAdminNorleVikId = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("orgAdminNorleVikId", "orgAdminNorleVikId", reader)
                2 -> norleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "norleVikId", "norleVikId", reader)
                3 -> uiVersion =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ManageRepRequest(
            meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
            orgAdminNorleVikId = orgAdminNorleVikId ?: throw Util.missingProperty(
                "orgAdminNorleVikId",
                "orgAdminNorleVikId",
                reader),
            norleVikId = norleVikId ?: throw Util.missingProperty("norleVikId",
                "norleVikId",
                reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        )
    }

    /**
     * Throws on null rather than writing JSON null; wrap the adapter with nullSafe when null is
     * possible.
     */
    override fun toJson(writer: JsonWriter, value: ManageRepRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("meetingId")
        stringAdapter.toJson(writer, value.meetingId)
        writer.name("orgAdminNorleVikId")
        stringAdapter.toJson(writer, value.orgAdminNorleVikId)
        writer.name("norleVikId")
        stringAdapter.toJson(writer, value.norleVikId)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(ManageRepRequest)")
    }
}
