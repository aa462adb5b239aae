/*
 * Converts a URL-with-image display profile node to and from one flat JSON object with Moshi, with
 * both imageIcon and value required. fromJson reads commonData from a peeked copy of the object,
 * then reads imageIcon and value from the real reader and skips all other names. It rejects a null
 * or missing icon as well as a null or missing value. toJson writes imageIcon and value, then
 * commonData's four fields at the same level, and uses field adapters resolved once from Moshi at
 * construction.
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

class DisplayProfileNodeType_UrlWithImageDisplayProfileNodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisplayProfileNodeType.UrlWithImageDisplayProfileNode>() {
    /**
     * selectName yields 0 for imageIcon, 1 for value and -1 otherwise, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageIcon", "value")

    private val imageAssetAdapter: JsonAdapter<ProfileNodeAsset> = moshi.adapter(
        ProfileNodeAsset::class.java, emptySet(), "imageAsset")

    private val commonDataAdapter: JsonAdapter<CommonDisplayProfileNodeData> = moshi.adapter(
        CommonDisplayProfileNodeData::class.java, emptySet(), "commonData")

    private val userValueWrapperAdapter: JsonAdapter<DisplayProfileUserValue<String?>> = moshi.adapter(
        Types.newParameterizedType(DisplayProfileUserValue::class.java, String::class.java),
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
    ): DisplayProfileNodeType.UrlWithImageDisplayProfileNode {
        // Both locals start null so that a key that never appears can be told apart after the loop
        // and reported as missingProperty.
        var imageAsset: ProfileNodeAsset? = null
        var userValueWrapper: DisplayProfileUserValue<String?>? = null
        // The common data is read from a peeked copy of the same object.
        val peeked = reader.peekJson()
        // A null from the peeked read throws here, before the real reader has consumed anything.
        val commonData: CommonDisplayProfileNodeData = commonDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull(
                "commonData", "commonData", peeked)
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Here the icon is required: an explicit null throws unexpectedNull, and an absent
                // key throws missingProperty when the node is built.
                0 -> imageAsset = imageAssetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageAsset", "imageIcon", reader)
                // The same rule applies to value: null throws now, absence throws after the loop,
                // and a repeated key keeps the last value read.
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
        // commonData needs no check here; it was already required non-null when read from the
        // peek.
        return DisplayProfileNodeType.UrlWithImageDisplayProfileNode(
            imageAsset=imageAsset ?: throw Util.missingProperty("imageAsset", "imageIcon",
                reader),
            commonData=commonData,
            userValueWrapper=userValueWrapper ?: throw
            Util.missingProperty("userValueWrapper", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value: DisplayProfileNodeType.UrlWithImageDisplayProfileNode?) {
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
     * 75 = 21 for the prefix + 53 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(75) {
            append("GeneratedJsonAdapter(").append("DisplayProfileNodeType.UrlWithImageDisplayProfileNode")
            append(')')
        }
}
