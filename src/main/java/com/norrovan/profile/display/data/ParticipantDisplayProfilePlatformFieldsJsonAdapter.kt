/*
 * Reads and writes ParticipantDisplayProfilePlatformFields as a flat JSON object with six keys.
 * fromJson matches each key against options and keeps each value in a local variable. It builds
 * the object only after the closing brace, so the input may list keys in any order. toJson writes
 * the same six keys in a fixed order and maps linkedInUrl to "linkedin" and organizationWebsiteUrl
 * to "organizationUrl". Two String adapters from the supplied Moshi read and write the values: one
 * for fields that must not be null and one for fields that may be.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantDisplayProfilePlatformFieldsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParticipantDisplayProfilePlatformFields>() {

    /**
     * Each name's position in this list is the number selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName", "lastName", "jobTitle", "organizationName", "linkedin", "organizationUrl",
    )

    /**
     * Serves all three non-null String fields (firstName, lastName, organizationName). A JSON null
     * read through it is rejected by the caller, not by the adapter.
     */
    private val firstNameAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "firstName")

    /**
     * Serves the three optional fields, so a null read here is kept as null.
     */
    private val jobTitleAdapter: JsonAdapter<kotlin.String?> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "jobTitle")

    override fun fromJson(reader: JsonReader): ParticipantDisplayProfilePlatformFields {
        var firstName: kotlin.String? = null
        var lastName: kotlin.String? = null
        var jobTitle: kotlin.String? = null
        var organizationName: kotlin.String? = null
        var linkedInUrl: kotlin.String? = null
        var organizationWebsiteUrl: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch simply overwrites
            // its variable.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, naming both the property and the JSON
                    // key. An absent key is caught only after the loop.
                    firstName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }
                1 -> {
                    lastName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                }
                2 -> { jobTitle = jobTitleAdapter.fromJson(reader) }
                3 -> {
                    organizationName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationName", "organizationName", reader)
                }
                4 -> { linkedInUrl = jobTitleAdapter.fromJson(reader) }
                5 -> { organizationWebsiteUrl = jobTitleAdapter.fromJson(reader) }
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested or not, so
                    // extra fields in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field still null here never appeared in the input and raises a
        // missing-property error. An optional field that never appeared stays null.
        return ParticipantDisplayProfilePlatformFields(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            jobTitle = jobTitle,
            organizationName = organizationName ?: throw Util.missingProperty("organizationName", "organizationName", reader),
            linkedInUrl = linkedInUrl,
            organizationWebsiteUrl = organizationWebsiteUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value: ParticipantDisplayProfilePlatformFields?) {
        if (value == null) {
            // Only non-null objects are accepted, so a caller must wrap this adapter with
            // nullSafe() to write a null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        firstNameAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        firstNameAdapter.toJson(writer, value.lastName)
        writer.name("jobTitle")
        // Whether a null optional value is written as null or its key is left out depends on the
        // writer's serializeNulls setting.
        jobTitleAdapter.toJson(writer, value.jobTitle)
        writer.name("organizationName")
        firstNameAdapter.toJson(writer, value.organizationName)
        writer.name("linkedin")
        jobTitleAdapter.toJson(writer, value.linkedInUrl)
        writer.name("organizationUrl")
        jobTitleAdapter.toJson(writer, value.organizationWebsiteUrl)
        writer.endObject()
    }

    /**
     * 61 is the exact length of the result: 21 characters for the prefix, 39 for the class name
     * and 1 for the bracket.
     */
    override fun toString(): kotlin.String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ParticipantDisplayProfilePlatformFields").append(')')
    }
}
