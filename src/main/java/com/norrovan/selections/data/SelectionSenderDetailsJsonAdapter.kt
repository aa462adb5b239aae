/*
 * Maps SelectionSenderDetails to a JSON object with the keys id, selectableType and applicableTag.
 * fromJson accepts the keys in any order, ignores unknown ones and requires all three, and toJson
 * writes them in that order. The Kotlin property tag and its JSON key applicableTag differ, so the
 * error helpers receive both names.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.event.model.ApplicableTag
import app.selection2.RecipientKind

/** Generated Moshi adapter for Selection API models. */
class SelectionSenderDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionSenderDetails>() {
    /**
     * The third entry is applicableTag rather than tag, because selectName matches JSON keys.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "selectableType", "applicableTag")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val selectableTypeAdapter: JsonAdapter<RecipientKind> =
        moshi.adapter(RecipientKind::class.java, emptySet(), "selectableType")

    /**
     * The trailing name here does not decide which JSON key is read; that comes from options.
     */
    private val tagAdapter: JsonAdapter<ApplicableTag> =
        moshi.adapter(ApplicableTag::class.java, emptySet(), "tag")

    override fun fromJson(reader: JsonReader): SelectionSenderDetails {
        reader.beginObject()
        var id: String? = null
        var selectableType: RecipientKind? = null
        var tag: ApplicableTag? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> selectableType = selectableTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectableType", "selectableType", reader)
                // An applicableTag key with a null value throws, and the error names both the
                // property tag and the JSON key applicableTag.
                2 -> tag = tagAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tag", "applicableTag", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so construction throws missingProperty instead
        // of using a default.
        return SelectionSenderDetails(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            selectableType = selectableType
                ?: throw Util.missingProperty("selectableType", "selectableType", reader),
            tag = tag ?: throw Util.missingProperty("tag", "applicableTag", reader)
        )
    }

    override fun toJson(writer: JsonWriter, details: SelectionSenderDetails?) {
        if (details == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, details.id)
        writer.name("selectableType")
        selectableTypeAdapter.toJson(writer, details.selectableType)
        writer.name("applicableTag")
        tagAdapter.toJson(writer, details.tag)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the output length: a 21-character prefix, a 22-character type name and
     * the closing bracket.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SelectionSenderDetails").append(')') }
}
