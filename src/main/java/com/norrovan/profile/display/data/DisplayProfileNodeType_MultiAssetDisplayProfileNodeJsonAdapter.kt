/*
 * Converts a multi-asset display profile node, whose value holds a list of assets, to and from one
 * flat JSON object with Moshi. Reading hands a peeked copy of the object to the commonData
 * adapter, then consumes the real object and keeps only imageIcon and value, skipping every other
 * key. Writing puts imageIcon and value first and then flattens commonData's displayOrder,
 * displayLabel, renderType and indented into the same object. All field adapters are resolved once
 * from Moshi when the adapter is constructed.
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

class DisplayProfileNodeType_MultiAssetDisplayProfileNodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisplayProfileNodeType.MultiAssetDisplayProfileNode>() {
    /**
     * The position of each name sets the number selectName returns: imageIcon is 0, value is 1 and
     * any other name is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageIcon", "value")

    private val commonDataAdapter: JsonAdapter<CommonDisplayProfileNodeData> = moshi.adapter(
        CommonDisplayProfileNodeData::class.java, emptySet(), "commonData")

    private val imageAssetAdapter: JsonAdapter<ProfileNodeAsset> = moshi.adapter(
        ProfileNodeAsset::class.java, emptySet(), "imageAsset")

    /**
     * The parameterized type gives Moshi the element type ProfileNodeAsset, so every list entry is
     * read and written by the asset adapter.
     */
    private val userValueWrapperAdapter: JsonAdapter<DisplayProfileUserValue<List<ProfileNodeAsset>>>
      = moshi.adapter(
        Types.newParameterizedType(DisplayProfileUserValue::class.java, Types.newParameterizedType(List::class.java,
                ProfileNodeAsset::class.java)),
        emptySet(), "userValueWrapper")

    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "displayOrder")

    private val displayLabelAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "displayLabel")

    private val renderTypeAdapter: JsonAdapter<FieldType> = moshi.adapter(
        FieldType::class.java, emptySet(), "renderType")

    private val indentedAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "indented")

    override fun fromJson(reader: JsonReader):
            DisplayProfileNodeType.MultiAssetDisplayProfileNode {
        // The icon is optional here: if imageIcon is absent, the node is built with null.
        var imageAsset: ProfileNodeAsset? = null
        var userValueWrapper: DisplayProfileUserValue<List<ProfileNodeAsset>>? = null
        // The common data is read from a peeked copy of the same object.
        val peeked = reader.peekJson()
        val commonData: CommonDisplayProfileNodeData = commonDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull(
                "commonData", "commonData", peeked)
        // Because the peek left this reader in place, the object is read from its opening brace a
        // second time.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageAsset = imageAssetAdapter.fromJson(reader)
                // Explicit null throws unexpectedNull immediately, whereas an absent value key is
                // only detected once the loop ends.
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
        // The flattened common keys went through the -1 branch; commonData holds their values from
        // the peeked read.
        return DisplayProfileNodeType.MultiAssetDisplayProfileNode(
            imageAsset=imageAsset,
            commonData=commonData,
            userValueWrapper=userValueWrapper ?:
            throw Util.missingProperty("userValueWrapper", "value", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DisplayProfileNodeType.MultiAssetDisplayProfileNode?,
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
     * 73 = 21 for the prefix + 51 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(73) {
            append("GeneratedJsonAdapter(").append("DisplayProfileNodeType.MultiAssetDisplayProfileNode")
            append(')')
        }
}
