/*
 * Converts SelectionFilterCriteria.SecondaryFilter to and from a JSON object with the keys key,
 * value and matchType. key and value are required. A missing matchType falls back to the data
 * class default through Kotlin's synthetic default constructor, which is chosen by a bitmask
 * tracked while reading.
 */
package com.norrovan.selections.data

import com.norrovan.selections.data.SelectionFilterCriteria.SecondaryFilter
import app.selection2.SearchCriteriaMatchType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SelectionFilterCriteria_SecondaryFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SecondaryFilter>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*(arrayOf("key", "value", "matchType")))
    /**
     * Shared by both the key and the value field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val matchTypeAdapter: JsonAdapter<SearchCriteriaMatchType> = moshi.adapter(SearchCriteriaMatchType::class.java, emptySet(), "matchType")

    // Cached synthetic constructor that applies the default matchType
    @Volatile
    private var constructorRef: Constructor<SecondaryFilter>? = null

    /**
     * Null JSON for any key that is present throws unexpectedNull; only the absence of matchType
     * is tolerated.
     */
    override fun fromJson(reader: JsonReader): SecondaryFilter {
        var result0: String? = null
        var result1: String? = null
        var result2: SearchCriteriaMatchType? = null
        // Bit 2 stays set while matchType is absent, so its default is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result0 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                1 -> {
                    result1 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                }
                2 -> {
                    result2 = this.matchTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchType", "matchType",
                        reader)
                    // Clears bit 2 (value 4): -1 and 4.inv() gives -5, which records that
                    // matchType was read.
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means matchType was present, so the primary constructor is called directly; the cast
        // never sees null, because the bit is cleared only after result2 is assigned.
        if (mask0 == -5) {
            return SecondaryFilter(
    	result0 ?: throw Util.missingProperty("key", "key", reader),
    	result1 ?: throw Util.missingProperty("value_", "value", reader),
    	result2 as SearchCriteriaMatchType)
        }
        // Otherwise reflection finds the constructor taking the three fields plus an int mask and
        // a marker, and it is cached in constructorRef for later reads.
        val localConstructor: Constructor<SecondaryFilter> = this.constructorRef
            ?: SecondaryFilter::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                SearchCriteriaMatchType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // With the mask still -1, the bit for matchType is set, so the null result2 is replaced by
        // EQUALS; key and value are still checked for absence first.
        return localConstructor.newInstance(
    	result0 ?: throw Util.missingProperty("key", "key", reader),
    	result1 ?: throw Util.missingProperty("value_", "value", reader),
    	result2,
    	mask0,
    	null)
    }

    /**
     * Always writes matchType, even when it equals the default.
     */
    override fun toJson(writer: JsonWriter, value: SecondaryFilter?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        this.stringAdapter.toJson(writer, value.key)
        writer.name("value")
        this.stringAdapter.toJson(writer, value.value)
        writer.name("matchType")
        this.matchTypeAdapter.toJson(writer, value.matchType)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(61).run {
            append("GeneratedJsonAdapter(SelectionFilterCriteria.SecondaryFilter)")
            toString()
        }
    }
}
