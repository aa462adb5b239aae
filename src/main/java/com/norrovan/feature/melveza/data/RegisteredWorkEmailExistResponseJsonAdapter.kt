/*
 * Converts RegisteredWorkEmailExistResponse to and from a flat JSON object of three string fields:
 * "id", "name" and "registrationDate". One String adapter serves all three. fromJson collects
 * values by key in any order, skips unknown keys, and requires every field to be present and
 * non-null before building the result. toJson writes the three keys in declaration order.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisteredWorkEmailExistResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegisteredWorkEmailExistResponse>() {
    /**
     * Positions 0, 1 and 2 here are the selectName results matched by the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "registrationDate",
    )

    /**
     * Shared by all three properties, since they have the same type and no qualifiers
     * (emptySet()).
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(RegisteredWorkEmailExistResponse)"

    override fun fromJson(reader: JsonReader): RegisteredWorkEmailExistResponse {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var registrationDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    registrationDate =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "registrationDate",
                                "registrationDate",
                                reader,
                            )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in parameter order, so a payload missing both name and registrationDate
        // reports only name.
        return RegisteredWorkEmailExistResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            registrationDate =
                registrationDate
                    ?: throw Util.missingProperty(
                        "registrationDate",
                        "registrationDate",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RegisteredWorkEmailExistResponse?,
    ) {
        // Writing null is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("registrationDate")
        stringAdapter.toJson(writer, value.registrationDate)
        writer.endObject()
    }
}
