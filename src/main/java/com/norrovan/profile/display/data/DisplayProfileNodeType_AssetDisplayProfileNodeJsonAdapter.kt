/*
 * Converts an asset display profile node to and from one flat JSON object with Moshi. Reading
 * first hands a peeked copy of the whole object to the commonData adapter, then walks the real
 * reader for imageIcon and value only, skipping every other name. Writing emits imageIcon and
 * value, then the four commonData fields as siblings at the same level, so the common fields sit
 * beside the node's own keys rather than in a nested object. Each field adapter is fetched from
 * Moshi once, at construction, and reused on every call.
 */
package com.norrovan.profile.display.data

import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DisplayProfileNodeType_AssetDisplayProfileNodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisplayProfileNodeType.AssetDisplayProfileNode>() {
    /**
     * selectName returns 0 for imageIcon, 1 for value and -1 for any other name, and the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageIcon", "value")

    private val commonDataAdapter: JsonAdapter<CommonDisplayProfileNodeData> = moshi.adapter(
        CommonDisplayProfileNodeData::class.java, emptySet(), "commonData")

    private val imageAssetAdapter: JsonAdapter<ProfileNodeAsset> = moshi.adapter(
        ProfileNodeAsset::class.java, emptySet(), "imageAsset")

    private val userValueWrapperAdapter: JsonAdapter<DisplayProfileUserValue<ProfileNodeAsset>> =
        moshi.adapter(
            Types.newParameterizedType(DisplayProfileUserValue::class.java, ProfileNodeAsset::class.java),
            emptySet(), "userValueWrapper")

    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "displayOrder")

    private val displayLabelAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "displayLabel")

    private val renderTypeAdapter: JsonAdapter<FieldType> = moshi.adapter(
        FieldType::class.java, emptySet(), "renderType")

    private val indentedAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "indented")

    override fun fromJson(
        reader: JsonReader,
    ): DisplayProfileNodeType.AssetDisplayProfileNode {
        // imageAsset is optional: a missing imageIcon leaves it null, and nothing in this method
        // rejects a null result from its adapter.
        var imageAsset: ProfileNodeAsset? = null
        var userValueWrapper: DisplayProfileUserValue<ProfileNodeAsset>? = null
        // The common data is read from a peeked copy of the same object.
        val peeked = reader.peekJson()
        val commonData: CommonDisplayProfileNodeData = commonDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull(
                "commonData", "commonData", peeked)
        // peekJson did not advance this reader, so the same object is consumed again from its
        // opening brace.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageAsset = imageAssetAdapter.fromJson(reader)
                // An explicit JSON null throws unexpectedNull here, while a missing value key is
                // only caught after the loop as missingProperty; if the key repeats, the last
                // occurrence wins.
                1 -> userValueWrapper = userValueWrapperAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userValueWrapper", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // commonData is already filled from the peek, even though displayOrder, displayLabel,
        // renderType and indented, the names toJson writes for it, fall into the -1 branch above.
        return DisplayProfileNodeType.AssetDisplayProfileNode(
            imageAsset=imageAsset,
            commonData=commonData,
            userValueWrapper=userValueWrapper ?:
            throw Util.missingProperty("userValueWrapper", "value", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DisplayProfileNodeType.AssetDisplayProfileNode?,
    ) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("imageIcon")
        imageAssetAdapter.toJson(writer, value.imageAsset)
        writer.name("value")
        userValueWrapperAdapter.toJson(writer, value.userValueWrapper)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.commonData.displayOrder)
        writer.name("displayLabel")
        displayLabelAdapter.toJson(writer, value.commonData.displayLabel)
        writer.name("renderType")
        renderTypeAdapter.toJson(writer, value.commonData.renderType)
        writer.name("indented")
        indentedAdapter.toJson(writer, value.commonData.indented)
        writer.endObject()
    }

    /**
     * Capacity 68 is the exact length: 21 for the prefix, 46 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(68) {
            append("GeneratedJsonAdapter(").append("DisplayProfileNodeType.AssetDisplayProfileNode")
            append(')')
        }
}
