/*
 * Converts MelreTixData to and from a JSON object. The JSON keys eventOrganization and
 * profilePictureLocation stand for the company and profilePicture properties. fromJson collects
 * the six keys in nullable locals in any order and skips unknown keys. The four required strings
 * must be present and non-null, while biography and profilePicture stay null when they are absent
 * or JSON null. toJson writes all six keys in a fixed order under their JSON names.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MelreTixDataJsonAdapter(moshi: Moshi): JsonAdapter<MelreTixData>() {
    /**
     * These are JSON names, not property names. Indexes 0 to 5 match the when branches, so 3 is
     * company and 5 is profilePicture.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "jobTitle",
        "eventOrganization",
        "biography",
        "profilePictureLocation",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * A nullable view of the String adapter. The fields read through it accept JSON null, whereas
     * fields read through stringAdapter throw on it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "biography")
    
    override fun fromJson(reader: JsonReader): MelreTixData {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var jobTitle: String? = null
        var company: String? = null
        var biography: String? = null
        var profilePicture: String? = null
        while (reader.hasNext()) {
            // The -1 branch comes first here, but each index is distinct, so the order of branches
            // has no effect.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> jobTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("jobTitle", "jobTitle", reader)
                // The error names both the property, company, and the key the input actually uses,
                // eventOrganization.
                3 -> company = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("company", "eventOrganization", reader)
                // There is no null check on these two, so a JSON null and a missing key both leave
                // null.
                4 -> biography = nullableStringAdapter.fromJson(reader)
                5 -> profilePicture = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, input with id, name and jobTitle but no eventOrganization fails here with
        // missingProperty for company.
        return MelreTixData(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            jobTitle ?: throw Util.missingProperty("jobTitle", "jobTitle", reader),
            company ?: throw Util.missingProperty("company", "eventOrganization", reader),
            biography,
            profilePicture
        )
    }
    
    override fun toJson(writer: JsonWriter, value: MelreTixData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("jobTitle")
        stringAdapter.toJson(writer, value.jobTitle)
        // This writes the JSON key, so the output can be read back by fromJson above.
        writer.name("eventOrganization")
        stringAdapter.toJson(writer, value.company)
        writer.name("biography")
        nullableStringAdapter.toJson(writer, value.biography)
        writer.name("profilePictureLocation")
        nullableStringAdapter.toJson(writer, value.profilePicture)
        writer.endObject()
    }
    
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MelreTixData").append(')')
    }
}
