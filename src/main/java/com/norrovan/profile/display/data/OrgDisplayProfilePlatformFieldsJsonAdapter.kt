/*
 * Converts OrgDisplayProfilePlatformFields to and from a JSON object with four string keys. Two
 * String adapters, fetched once from Moshi, serve all four fields. The required fields are
 * enforced in fromJson rather than by the adapters. fromJson accepts the keys in any order and
 * checks for missing keys only after the object ends.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrgDisplayProfilePlatformFieldsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrgDisplayProfilePlatformFields>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order and select the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "organizationName",
        "organizationLogo",
        "organizationUrl",
        "organizationDescription"
    )

    /**
     * Both adapters come from String::class.java. The split between non-null and nullable exists
     * only in the declared type, and the ?: throw checks in fromJson enforce it for the name and
     * URL.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "organizationName")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "organizationLogo")

    /**
     * All four keys are written on every call, including the nullable logo and description.
     */
    override fun toJson(writer: JsonWriter, value: OrgDisplayProfilePlatformFields?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("organizationName")
        stringAdapter.toJson(writer, value.organizationName)
        writer.name("organizationLogo")
        nullableStringAdapter.toJson(writer, value.organizationLogo)
        writer.name("organizationUrl")
        stringAdapter.toJson(writer, value.organizationUrl)
        writer.name("organizationDescription")
        nullableStringAdapter.toJson(writer, value.organizationDescription)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): OrgDisplayProfilePlatformFields {
        var organizationName: String? = null
        var organizationLogo: String? = null
        var organizationUrl: String? = null
        var organizationDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for the name or URL throws at once through
                // Util.unexpectedNull, which names the field.
                0 -> organizationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "organizationName",
                    "organizationName",
                    reader
                )

                // The logo and description accept null and stay null when their keys are absent.
                1 -> organizationLogo = nullableStringAdapter.fromJson(reader)
                2 -> organizationUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "organizationUrl",
                    "organizationUrl",
                    reader
                )

                3 -> organizationDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the name and URL can fail here. For example, {"organizationName":"A"} ends with a
        // missing-property error for organizationUrl.
        return OrgDisplayProfilePlatformFields(
            organizationName = organizationName ?: throw Util.missingProperty(
                "organizationName",
                "organizationName",
                reader
            ),
            organizationLogo = organizationLogo,
            organizationUrl = organizationUrl ?: throw Util.missingProperty(
                "organizationUrl",
                "organizationUrl",
                reader
            ),
            organizationDescription = organizationDescription
        )
    }

    /**
     * 53 is the exact length: 21 + 31 + 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
            .append("OrgDisplayProfilePlatformFields")
            .append(')')
    }
}
