/*
 * Converts DialInNumbers to and from a JSON object with a country string and a numbers array of
 * strings. fromJson stores each recognised key in a nullable local while it scans, then builds the
 * object after endObject. The constructor call checks that both keys were present. Keys may arrive
 * in any order, and unknown keys are skipped. toJson rejects a null value and writes country
 * first, then numbers.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DialInNumbersJsonAdapter(moshi: Moshi): JsonAdapter<DialInNumbers>() {
    /**
     * Index 0 is country and index 1 is numbers; the branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "numbers")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "country")
    private val numbersAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "numbers")
    
    override fun fromJson(reader: JsonReader): DialInNumbers {
        reader.beginObject()
        var country: String? = null
        var numbers: List<String>? = null
        while (reader.hasNext()) {
            // An unknown name returns -1 and is skipped with its value; a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails at once, before the rest of the
                // object is read.
                0 -> country = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("country", "country", reader)
                1 -> numbers = numbersAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("numbers", "numbers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"country":"X"} reaches this point with numbers still null and fails with
        // missingProperty for numbers.
        return DialInNumbers(
            country ?: throw Util.missingProperty("country", "country", reader),
            numbers ?: throw Util.missingProperty("numbers", "numbers", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: DialInNumbers?) {
        if (value == null) {
            // Writing JSON null is left to a nullSafe() wrapper around this adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("numbers")
        numbersAdapter.toJson(writer, value.numbers)
        writer.endObject()
    }
    
    /**
     * 35 is 21 characters for "GeneratedJsonAdapter(" plus 13 for "DialInNumbers" plus one for
     * ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DialInNumbers").append(')')
    }
}
