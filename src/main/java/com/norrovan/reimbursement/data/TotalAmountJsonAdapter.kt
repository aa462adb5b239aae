/*
 * Converts a TotalAmount to and from a JSON object in which value is required and currencyCode is
 * optional. fromJson reads names by their index in options, skips unknown ones and throws only
 * when value is null or absent. An absent or null currencyCode leaves it null without error.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION")
public class TotalAmountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TotalAmount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "currencyCode")

    private val valueAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "value")

    private val currencyCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "currencyCode")

    public override fun fromJson(reader: JsonReader): TotalAmount {
        var value_: Double? = null
        var currencyCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names the Kotlin property as value_ and the JSON name as value, since
                // the local is named value_.
                0 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                        "value", reader)
                // No null check here, so both an explicit null and a missing currencyCode give
                // null.
                1 -> currencyCode = currencyCodeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only value can fail here; for example, an object holding just a currencyCode throws
        // missingProperty for value.
        return TotalAmount(
            value = value_ ?: throw Util.missingProperty("value_", "value", reader),
            currencyCode = currencyCode
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TotalAmount?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

    /**
     * 33 equals 21 for the prefix plus 11 for the class name plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TotalAmount").append(')')
    }
}
