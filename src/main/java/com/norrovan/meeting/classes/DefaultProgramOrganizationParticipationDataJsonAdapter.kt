/*
 * Converts DefaultProgramOrganizationParticipationData to and from a JSON object with required id
 * and name and optional logoLocation and description. fromJson gathers known keys into nullable
 * locals in any order, skips unknown ones, and builds the object after the loop. Required keys
 * fail either when present with null or when absent. toJson always writes all four keys in a fixed
 * order.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for reading and writing the `DefaultProgramOrganizationParticipationData` class. */
public class DefaultProgramOrganizationParticipationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultProgramOrganizationParticipationData>() {
    /**
     * Indices 0 to 3 match the branches in fromJson's when, and -1 marks any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "logoLocation",
        "description"
    )

    /**
     * Shared by both required fields, id and name. nullableStringAdapter serves both optional
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "logoLocation")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("DefaultProgramOrganizationParticipationData").append(')')
    }

    public override fun fromJson(reader: JsonReader): DefaultProgramOrganizationParticipationData {
        var id_: String? = null
        var name_: String? = null
        var logoLocation_: String? = null
        var description_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null id or name fails immediately. An absent one fails after the
                // loop with missingProperty.
                0 -> id_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // The optional fields accept a JSON null or absence without error; both leave
                // null.
                2 -> logoLocation_ = nullableStringAdapter.fromJson(reader)
                3 -> description_ = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"o1","name":"N","extra":1} skips extra and yields logoLocation and
        // description as null. Without "name", missingProperty is thrown here, after the whole
        // object has been read.
        return DefaultProgramOrganizationParticipationData(
            id = id_ ?: throw Util.missingProperty("id", "id", reader),
            name = name_ ?: throw Util.missingProperty("name", "name", reader),
            logoLocation = logoLocation_,
            description = description_
        )
    }

    public override fun toJson(writer: JsonWriter, value: DefaultProgramOrganizationParticipationData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The optional fields are passed through the nullable adapter even when they are null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logoLocation")
        nullableStringAdapter.toJson(writer, value.logoLocation)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
