/*
 * Reads and writes a DatabaseJsonEnumBridge as a JSON object with one "value" key, and hands the
 * enum itself to whatever adapter Moshi returns for the single type argument. Reading fails when
 * the key is missing or null, and writing fails on a null bridge.
 */
package com.norrovan.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class DatabaseJsonEnumBridgeJsonAdapter<T : Enum<T>>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<DatabaseJsonEnumBridge<T>>() {
    init {
        // types[0] is read just below as T, so exactly one type argument is required; any other
        // count fails at construction.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns 0 when the name is "value" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val valueAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "value")

    override fun fromJson(reader: JsonReader): DatabaseJsonEnumBridge<T> {
        var value_: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null such as {"value":null} throws here. If the key appears twice,
                // the last value wins.
                0 -> value_ = this.valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value_",
                    "value",
                    reader
                )

                -1 -> {
                    // Unknown keys are skipped, so {"value":"A","extra":1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON object with no "value" key, such as {}, ends up here and throws missingProperty.
        return DatabaseJsonEnumBridge(
            value = value_ ?: throw Util.missingProperty("value_", "value", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DatabaseJsonEnumBridge<T>?) {
        // Writing a null bridge is rejected; a nullSafe() wrapper writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        this.valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DatabaseJsonEnumBridge").append(')')
    }
}
