/*
 * Converts FetchOptionRequest to and from JSON, delegating each property to an adapter obtained
 * once from Moshi. fromJson reads names in any order and skips unknown ones. A bit mask records
 * whether resultCount was read, which decides between the primary constructor and a cached
 * reflective constructor that applies resultCount's default of 100. toJson writes all six
 * properties in a fixed order.
 */
package com.norrovan.formbuilder.elementview.multipleselect

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.di.FieldRenderSubType
import java.lang.reflect.Constructor

class FetchOptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchOptionRequest>() {
    /**
     * Each name's position is the index that selectName returns, so the when branches in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fieldRenderSubType",
        "searchKey", "contextType", "contextId", "participantId", "resultCount")

    private val nullableFieldRenderSubTypeAdapter: JsonAdapter<FieldRenderSubType?> =
        moshi.adapter(FieldRenderSubType::class.java, emptySet(), "fieldRenderSubType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "searchKey")

    private val nullableAgendaSourceAdapter: JsonAdapter<AgendaSource?> =
        moshi.adapter(AgendaSource::class.java, emptySet(), "contextType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contextId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "resultCount")

    /**
     * Looked up on the first fromJson call that lacks resultCount, then reused; volatile so that
     * other threads see the stored constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<FetchOptionRequest>? = null

    override fun fromJson(reader: JsonReader): FetchOptionRequest {
        var result: FetchOptionRequest
        reader.beginObject()
        // -1 marks every defaulted parameter as missing; bit 5 (0x20) belongs to resultCount, the
        // sixth constructor parameter.
        var mask = -1
        var fieldRenderSubType: FieldRenderSubType? = null

        var searchKey: String? = null
        var contextType: AgendaSource? = null
        var contextId: String? = null
        var participantId: String? = null
        // Placeholder: while resultCount's mask bit stays set, the constructor ignores this 0 and
        // uses 100.
        var resultCount: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fieldRenderSubType = nullableFieldRenderSubTypeAdapter.fromJson(reader)
                }
                1 -> {
                    searchKey = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is caught only
                    // after the object ends.
                    if (searchKey == null) throw Util.unexpectedNull("searchKey", "searchKey", reader)
                }
                2 -> {
                    contextType = nullableAgendaSourceAdapter.fromJson(reader)
                }
                3 -> {
                    contextId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    participantId = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    resultCount = intAdapter.fromJson(reader)
                    if (resultCount == null) throw Util.unexpectedNull("resultCount",
                        "resultCount", reader)
                    // -1 with bit 5 cleared is 0xffffffdf, the value tested after the loop. If the
                    // key repeats, the last value wins.
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    /* Unknown name, skip it. */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"searchKey":"a","resultCount":5} leaves mask at 0xffffffdf and builds directly
        // with 5, while {"searchKey":"a"} leaves -1 and takes the reflective branch.
        if (mask == 0xffffffdf.toInt()) {
            if (searchKey == null)
                throw Util.missingProperty("searchKey", "searchKey", reader)
            result = FetchOptionRequest(fieldRenderSubType, searchKey, contextType,
                contextId, participantId, resultCount!!)
        } else {
            val localConstructor: Constructor<FetchOptionRequest>? = this.cachedConstructor
            if (localConstructor == null) {
                // The six property types, then the Int mask, then the marker type must match
                // Kotlin's default-argument constructor for FetchOptionRequest, or the lookup
                // throws.
                cachedConstructor = FetchOptionRequest::class.java.getDeclaredConstructor(FieldRenderSubType::class.java,
                    String::class.java, AgendaSource::class.java, String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            }
            val methodCache: Constructor<FetchOptionRequest> = this.cachedConstructor as
                    Constructor<FetchOptionRequest>
            if(searchKey == null) throw Util.missingProperty("searchKey", "searchKey", reader)
            // With bit 5 set in mask, the constructor substitutes 100 for resultCount; the
            // trailing null fills the marker parameter.
            result = methodCache.newInstance(fieldRenderSubType, searchKey, contextType,
                contextId, participantId, resultCount, mask, null)

        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: FetchOptionRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("fieldRenderSubType")
        nullableFieldRenderSubTypeAdapter.toJson(writer, value.fieldRenderSubType)

        writer.name("searchKey")
        stringAdapter.toJson(writer, value.searchKey)

        writer.name("contextType")
        nullableAgendaSourceAdapter.toJson(writer, value.contextType)

        writer.name("contextId")
        nullableStringAdapter.toJson(writer, value.contextId)

        writer.name("participantId")
        nullableStringAdapter.toJson(writer, value.participantId)

        writer.name("resultCount")
        intAdapter.toJson(writer, value.resultCount)

        writer.endObject()
    }

    /**
     * Capacity 40 equals the output length: 21 for the prefix, 18 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("FetchOptionRequest").append(')')
        }
    }

}
