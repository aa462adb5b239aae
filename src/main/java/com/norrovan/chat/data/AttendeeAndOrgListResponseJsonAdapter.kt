/*
 * Reads and writes AttendeeAndOrgListResponse as a JSON object with the keys organizations and
 * pageCount, with each value handled by an adapter obtained from Moshi. fromJson collects both
 * fields in nullable locals while scanning the keys in any order, and builds the response only
 * after the closing brace. toJson writes both keys in a fixed order.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeAndOrgListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeAndOrgListResponse>() {

    val organizationsAdapter = moshi.adapter<List<OrganizationData>>(Types.newParameterizedType(List::class.java, OrganizationData::class.java), emptySet(), "organizations")
    val pageCountAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "pageCount")
    val options: JsonReader.Options = JsonReader.Options.of("organizations", "pageCount")

    override fun fromJson(reader: JsonReader): AttendeeAndOrgListResponse {
        reader.beginObject()
        var organizations: List<OrganizationData>? = null
        var pageCount: Int? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for organizations, 1 for pageCount)
            // or -1. An explicit JSON null throws, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> organizations = organizationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizations", "organizations", reader)
                1 -> pageCount = pageCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount", "pageCount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here, which is a separate error from the
        // explicit-null error raised inside the loop.
        return AttendeeAndOrgListResponse(
			organizations ?: throw Util.missingProperty("organizations", "organizations", reader),
			pageCount ?: throw Util.missingProperty("pageCount", "pageCount", reader)
		)
    }

    override fun toJson(writer: JsonWriter, value: AttendeeAndOrgListResponse?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("organizations")
        organizationsAdapter.toJson(writer, value.organizations)
        writer.name("pageCount")
        pageCountAdapter.toJson(writer, value.pageCount)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 48 is exactly the length of GeneratedJsonAdapter(AttendeeAndOrgListResponse).
        return StringBuilder(48).apply {
            append("GeneratedJsonAdapter(").append("AttendeeAndOrgListResponse").append(')')
        }.toString()
    }
}
