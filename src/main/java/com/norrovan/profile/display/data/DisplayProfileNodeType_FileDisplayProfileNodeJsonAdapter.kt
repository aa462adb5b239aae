/*
 * Converts a file display profile node, whose value holds a list of PDF assets, to and from one
 * flat JSON object with Moshi. fromJson reads commonData from a peeked copy of the object, then
 * reads only imageIcon and value from the real reader and skips all other keys. toJson writes
 * imageIcon and value first, then flattens displayOrder, displayLabel, renderType and indented
 * from commonData into the same object. The adapters are built once from the Moshi instance and
 * shared by both directions.
 */
package com.norrovan.profile.display.data

import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.norrovan.profile.edit.data.ProfileNodePdfAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DisplayProfileNodeType_FileDisplayProfileNodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisplayProfileNodeType.FileDisplayProfileNode>() {
    /**
     * Index 0 is imageIcon, 1 is value and -1 means no match; fromJson's branches must keep this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageIcon", "value")

    private val commonDataAdapter: JsonAdapter<CommonDisplayProfileNodeData> = moshi.adapter(
        CommonDisplayProfileNodeData::class.java, emptySet(), "commonData")

    private val imageAssetAdapter: JsonAdapter<ProfileNodeAsset> = moshi.adapter(
        ProfileNodeAsset::class.java, emptySet(), "imageAsset")

    /**
     * MutableList::class.java and List::class.java are both java.util.List on the JVM, so this
     * resolves to DisplayProfileUserValue<List<ProfileNodePdfAsset>>, matching the declared field
     * type.
     */
    private val userValueWrapperAdapter: JsonAdapter<DisplayProfileUserValue<List<ProfileNodePdfAsset>>>
      = moshi.adapter(
        Types.newParameterizedType(DisplayProfileUserValue::class.java,
            Types.newParameterizedType(MutableList::class.java, ProfileNodePdfAsset::class.java)),
        emptySet(), "userValueWrapper")

    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "displayOrder")

    private val displayLabelAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "displayLabel")

    private val renderTypeAdapter: JsonAdapter<FieldType> = moshi.adapter(
        FieldType::class.java, emptySet(), "renderType")

    private val indentedAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "indented")

    override fun fromJson(reader: JsonReader): DisplayProfileNodeType.FileDisplayProfileNode {
        // A missing imageIcon leaves this null, and the node is built with a null icon.
        var imageAsset: ProfileNodeAsset? = null
        var userValueWrapper: DisplayProfileUserValue<List<ProfileNodePdfAsset>>? = null
        // The common data is read from a peeked copy of the same object.
        val peeked = reader.peekJson()
        val commonData: CommonDisplayProfileNodeData = commonDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull(
                "commonData", "commonData", peeked)
        // The peek consumed nothing here, so the same object is read a second time from its start.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageAsset = imageAssetAdapter.fromJson(reader)
                // A JSON null throws unexpectedNull at once; a missing value key is reported after
                // the loop instead, as missingProperty.
                1 -> userValueWrapper = userValueWrapperAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userValueWrapper", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The common fields were skipped as unknown names in the loop; their values come only from
        // the peeked read.
        return DisplayProfileNodeType.FileDisplayProfileNode(
            imageAsset=imageAsset,
            commonData=commonData,
            userValueWrapper=userValueWrapper ?: throw Util.missingProperty("userValueWrapper",
                "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DisplayProfileNodeType.FileDisplayProfileNode?) {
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
     * 67 = 21 for the prefix + 45 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(67) {
            append("GeneratedJsonAdapter(").append("DisplayProfileNodeType.FileDisplayProfileNode")
            append(')')
        }
}
