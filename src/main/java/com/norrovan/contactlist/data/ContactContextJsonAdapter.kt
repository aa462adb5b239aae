/*
 * Converts ContactContext to and from JSON with Moshi. Reading walks the object once and matches
 * each key against a fixed option table. It keeps the values in local variables, skips unknown
 * keys, and builds the object only after the closing brace, so it can check for required keys.
 * Writing always emits the three keys in the same order.
 */
package com.norrovan.contactlist.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import contacts.repository.ContactContextType

/**
 * GENERATED
 */
class ContactContextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactContext>() {
    /**
     * selectName returns the position in this list, so this order must match the when branches in
     * fromJson: 0 is id, 1 is label, 2 is contactContextType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label",
            "contactContextType")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Asks for the same String adapter as id but keeps the nullable type, so a JSON null for label
     * is stored as null and not rejected.
     */
    private val labelAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "label")

    private val typeAdapter: JsonAdapter<ContactContextType> =
            moshi.adapter(ContactContextType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ContactContext {
        // Null here means the key has not been seen yet, which the constructor call after
        // endObject relies on.
        var id: String? = null
        var label: String? = null
        var type: ContactContextType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                	id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                	label = labelAdapter.fromJson(reader)
                }
                2 -> {
                	type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                	    "contactContextType", reader)
                }
                -1 -> {
                	// Unknown name, skip it.
                	reader.skipName()
                	// Both the unmatched name and its whole value, including any nested object or
                	// array, must be consumed before hasNext is checked again.
                	reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id or type raises missingProperty with both the Kotlin and JSON names, while
        // an absent label simply stays null.
        return ContactContext(
            id ?: throw Util.missingProperty("id", "id", reader),
            label,
            type ?: throw Util.missingProperty("type", "contactContextType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContactContext?) {
        // Only non-null values are accepted here; nullSafe wraps the adapter to allow null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("label")
        // A null label is passed to the writer like any other value; whether the key appears in
        // the output depends on the writer's serializeNulls setting.
        labelAdapter.toJson(writer, value.label)

        writer.name("contactContextType")
        typeAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 14
     * for "ContactContext" and 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContactContext").append(')')
    }
}
