/*
 * Converts a formatting-enabled display profile node to and from one flat JSON object with Moshi,
 * where requiresFormatting may be omitted. fromJson reads commonData from a peeked copy of the
 * object, then reads imageIcon, requiresFormatting and value from the real reader while tracking
 * in a bit mask whether requiresFormatting appeared. If it did, the public constructor is called;
 * if not, a cached reflective Kotlin default-arguments constructor receives the mask so the
 * class's own default applies. toJson always writes all three keys plus the four commonData fields
 * at the same level.
 */
package com.norrovan.profile.display.data

import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.ProfileNodeAsset
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DisplayProfileNodeType_FormattingEnabledDisplayProfileNodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisplayProfileNodeType.FormattingEnabledDisplayProfileNode>() {
    @Volatile
    private var constructorRef: Constructor<DisplayProfileNodeType.FormattingEnabledDisplayProfileNode>? = null

    /**
     * selectName returns 0 for imageIcon, 1 for requiresFormatting, 2 for value and -1 for other
     * names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageIcon", "requiresFormatting",
         "value"
    )

    private val imageAssetAdapter: JsonAdapter<ProfileNodeAsset?> = moshi.adapter(
        ProfileNodeAsset::class.java, emptySet(), "imageAsset")

    private val commonDataAdapter: JsonAdapter<CommonDisplayProfileNodeData> = moshi.adapter(
        CommonDisplayProfileNodeData::class.java, emptySet(), "commonData")

    private val requiresFormattingAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "requiresFormatting")

    private val userValueWrapperAdapter: JsonAdapter<DisplayProfileUserValue<String?>> = moshi.adapter(
        Types.newParameterizedType(DisplayProfileUserValue::class.java, String::class.java),
        emptySet(), "userValueWrapper")

    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "displayOrder")

    private val displayLabelAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "displayLabel")

    private val renderTypeAdapter: JsonAdapter<FieldType> = moshi.adapter(
        FieldType::class.java, emptySet(), "renderType")

    override fun fromJson(reader: JsonReader):
            DisplayProfileNodeType.FormattingEnabledDisplayProfileNode {
        // false is only a placeholder; when the key is absent, the mask makes the constructor
        // ignore it and use its declared default.
        var requiresFormatting: Boolean = false
        // The common data is read from a peeked copy of the same object.
        val peeked = reader.peekJson()
        val commonData: CommonDisplayProfileNodeData = commonDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull(
                "commonData", "commonData", peeked)
        reader.beginObject()
        // Bit 2 stays set while requiresFormatting is absent, so the constructor default is used.
        var mask = -1
        var imageAsset: ProfileNodeAsset? = null
        var userValueWrapper: DisplayProfileUserValue<String?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageAsset = imageAssetAdapter.fromJson(reader)
                1 -> {
                    requiresFormatting = requiresFormattingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "requiresFormatting", "requiresFormatting", reader)
                    // Clears bit 2, value 4, which belongs to the third constructor parameter; for
                    // example -1 and 4.inv() is -5, the same as 4.inv().
                    mask = mask and 4.inv()
                }
                // A JSON null throws unexpectedNull; a missing value key is reported below as
                // missingProperty on whichever constructor path runs.
                2 -> userValueWrapper = userValueWrapperAdapter.fromJson(reader)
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
        // The mask equals 4.inv() only when requiresFormatting was read, and then every argument
        // comes from the JSON, so no reflection is needed.
        if (mask == 4.inv()) {
            return DisplayProfileNodeType.FormattingEnabledDisplayProfileNode(
                imageAsset=imageAsset,
                commonData=commonData,
                requiresFormatting=requiresFormatting,
                userValueWrapper=userValueWrapper ?:
                throw Util.missingProperty("userValueWrapper", "value", reader)
            )
        } else {
            // Looks up the synthetic constructor that takes the four properties followed by an Int
            // mask and a marker parameter; the types and their order must match the class's
            // parameter list, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef
                ?: DisplayProfileNodeType.FormattingEnabledDisplayProfileNode::class.java
                    .getDeclaredConstructor(ProfileNodeAsset::class.java,
                        CommonDisplayProfileNodeData::class.java, Boolean::class.javaPrimitiveType,
                        DisplayProfileUserValue::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // With mask -1, bit 2 is still set, so the constructor replaces the false placeholder
            // with the default for requiresFormatting; null fills the marker slot.
            return localConstructor.newInstance(
                imageAsset,
                commonData,
                requiresFormatting,
                userValueWrapper ?: throw Util.missingProperty("userValueWrapper", "value", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: DisplayProfileNodeType.FormattingEnabledDisplayProfileNode?,
    ) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("imageIcon")
        imageAssetAdapter.toJson(writer, value.imageAsset)
        writer.name("requiresFormatting")
        requiresFormattingAdapter.toJson(writer, value.requiresFormatting)
        writer.name("value")
        userValueWrapperAdapter.toJson(writer, value.userValueWrapper)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.commonData.displayOrder)
        writer.name("displayLabel")
        displayLabelAdapter.toJson(writer, value.commonData.displayLabel)
        writer.name("renderType")
        renderTypeAdapter.toJson(writer, value.commonData.renderType)
        writer.name("indented")
        requiresFormattingAdapter.toJson(writer, value.commonData.indented)
        writer.endObject()
    }

    /**
     * 80 = 21 for the prefix + 58 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(80) {
            append("GeneratedJsonAdapter(").append("DisplayProfileNodeType.FormattingEnabledDisplayProfileNode")
            append(')')
        }
}
