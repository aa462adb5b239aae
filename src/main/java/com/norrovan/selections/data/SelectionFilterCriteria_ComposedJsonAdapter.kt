/*
 * Converts SelectionFilterCriteria.Composed to and from a JSON object with the keys criterias and
 * conjugationType. Children in criterias are decoded by the adapter Moshi supplies for
 * SelectionFilterCriteria, so nested Composed values recurse through that adapter. Both keys are
 * required, and a null value for either one fails the read.
 */
package com.norrovan.selections.data

import com.norrovan.selections.data.SelectionFilterCriteria.Composed
import app.selection2.ConjugationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SelectionFilterCriteria_ComposedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Composed>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*(arrayOf("criterias",
            "conjugationType")))
    /**
     * Resolved at construction as List<SelectionFilterCriteria>; each element goes through Moshi's
     * adapter for the sealed interface, not through this class.
     */
    private val criteriasAdapter: JsonAdapter<List<SelectionFilterCriteria>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SelectionFilterCriteria::class.java), emptySet(), "criterias")
    private val conjugationTypeAdapter: JsonAdapter<ConjugationType> = moshi.adapter(ConjugationType::class.java, emptySet(),
        "conjugationType")



    /**
     * Example: an object holding conjugationType and "extra": 1 skips extra, then throws
     * missingProperty for criterias; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Composed {
        var result0: List<SelectionFilterCriteria>? = null
        var result1: ConjugationType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result0 = this.criteriasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("criterias", "criterias",
                        reader)
                }
                1 -> {
                    result1 = this.conjugationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conjugationType",
                        "conjugationType", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject; when both keys are missing, criterias is checked first and
        // is the one reported.
        return Composed(
    	result0 ?: throw Util.missingProperty("criterias", "criterias", reader),
    	result1 ?: throw Util.missingProperty("conjugationType", "conjugationType", reader))
    }

    /**
     * Always writes both keys, criterias first; a null Composed throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: Composed?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("criterias")
        this.criteriasAdapter.toJson(writer, value.criterias)
        writer.name("conjugationType")
        this.conjugationTypeAdapter.toJson(writer, value.conjugationType)
        writer.endObject()
    }

    /**
     * 54 is the exact length of the label.
     */
    override fun toString(): String {
        return StringBuilder(54).run {
            append("GeneratedJsonAdapter(SelectionFilterCriteria.Composed)")
            toString()
        }
    }
}
