/*
 * Converts CommonDisplayProfileNodeData to and from JSON and keeps the Kotlin default of indented
 * when that key is absent. fromJson records in a bit mask whether the defaulted parameter was
 * read. It then calls either the primary constructor or the synthetic defaults constructor, which
 * is found by reflection and cached in constructorRef. toJson always writes all four keys.
 */
package com.norrovan.profile.display.data

import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonDisplayProfileNodeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommonDisplayProfileNodeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayOrder", "displayLabel", "renderType", "indented")

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "displayOrder")

    private val displayLabelAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayLabel")

    private val renderTypeAdapter: JsonAdapter<FieldType> =
        moshi.adapter(FieldType::class.java, emptySet(), "renderType")

    private val indentedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "indented")

    /**
     * Volatile so that a constructor looked up on one thread is seen by the others; two threads
     * racing may both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<CommonDisplayProfileNodeData>? = null
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(CommonDisplayProfileNodeData)") }

    override fun fromJson(reader: JsonReader): CommonDisplayProfileNodeData {
        var displayOrder: Int? = null
        var displayLabel: String? = null
        var renderType: FieldType? = null
        // False here is only a placeholder; when the key is absent the defaults constructor
        // supplies the value instead.
        var indented: Boolean? = false
        // A cleared bit marks an optional parameter that was read; set bits fall back to the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // displayOrder and renderType are required: a JSON null throws here, and an absent
                // key throws after endObject.
                0 ->
                    displayOrder = displayOrderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)

                // displayLabel accepts null and may be absent.
                1 -> displayLabel = displayLabelAdapter.fromJson(reader)
                2 -> renderType = renderTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("renderType", "renderType", reader)
                3 -> {
                    indented = indentedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indented", "indented", reader)
                    // Bit 3 stands for indented, the fourth constructor parameter; clearing it
                    // from -1 gives 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "indented": true, mask0 becomes -1 and 0xfffffff7, so every defaulted
        // field was read and the plain constructor runs. Without the key, mask0 stays -1 and the
        // else branch applies the default false.
        return if (mask0 == 0xfffffff7.toInt()) {
            CommonDisplayProfileNodeData(
                displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
                displayLabel = displayLabel,
                renderType = renderType ?: throw Util.missingProperty("renderType", "renderType", reader),
                indented = indented!!
            )
        } else {
            var localConstructor: Constructor<CommonDisplayProfileNodeData>? = constructorRef
            if (localConstructor == null) {
                // The parameter list matches the synthetic constructor: the four fields, then the
                // int mask and the marker type.
                localConstructor = CommonDisplayProfileNodeData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, FieldType::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // The trailing null fills the marker slot; a set mask bit tells the constructor to
            // ignore the passed indented and use its default.
            localConstructor.newInstance(
                displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
                displayLabel,
                renderType ?: throw Util.missingProperty("renderType", "renderType", reader),
                indented,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommonDisplayProfileNodeData?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value_.displayOrder)
        writer.name("displayLabel")
        displayLabelAdapter.toJson(writer, value_.displayLabel)
        writer.name("renderType")
        renderTypeAdapter.toJson(writer, value_.renderType)
        writer.name("indented")
        indentedAdapter.toJson(writer, value_.indented)
        writer.endObject()
    }
}
