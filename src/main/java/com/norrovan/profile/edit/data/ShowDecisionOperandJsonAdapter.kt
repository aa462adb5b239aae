/*
 * Reads and writes ShowDecisionOperand as a JSON object with required key, value and operator
 * entries. Each entry goes through an adapter that Moshi resolves for its declared type. value
 * uses the adapter for Any, so it accepts whatever JSON shape appears. Missing entries and JSON
 * nulls both throw, and unknown keys are skipped.
 */
package com.norrovan.profile.edit.data

import com.norrovan.formbuilder.MatchingOperator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShowDecisionOperandJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShowDecisionOperand>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "operator")

    private val keyAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "key",
        )

    /**
     * For Any, Moshi reads objects as maps, arrays as lists and numbers as Double, so a JSON 18
     * comes back as 18.0. Writing picks an adapter from the value's runtime class.
     */
    private val valueAdapter: JsonAdapter<Any> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "value",
        )

    /**
     * How JSON text maps to MatchingOperator is decided by whatever adapter this Moshi instance
     * returns for that type.
     */
    private val operatorAdapter: JsonAdapter<MatchingOperator> =
        moshi.adapter(
            MatchingOperator::class.java,
            emptySet(),
            "operator",
        )

    /**
     * 41 is the exact result length: a 21-char prefix, the 19-char class name and one paren.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ShowDecisionOperand")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ShowDecisionOperand {
        reader.beginObject()
        var key: String? = null
        var value_: Any? = null
        var operator_: MatchingOperator? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // The error messages report value_ and operator_ as property names alongside the
                // JSON keys value and operator.
                1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                2 -> operator_ = operatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operator_", "operator", reader)
            }
        }
        reader.endObject()
        // If value never appears, missingProperty throws here. A JSON null value throws earlier,
        // inside the loop.
        return ShowDecisionOperand(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value_", "value", reader),
            operator = operator_ ?: throw Util.missingProperty("operator_", "operator", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ShowDecisionOperand?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("operator")
        operatorAdapter.toJson(writer, value.operator)
        writer.endObject()
    }
}
