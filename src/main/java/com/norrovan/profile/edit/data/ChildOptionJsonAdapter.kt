/*
 * Reads and writes ChildOption JSON and handles displayOrder, the one constructor parameter with a
 * Kotlin default. fromJson records in a bit mask whether displayOrder was present. If it was,
 * fromJson calls the ordinary constructor. If it was not, fromJson calls the Kotlin
 * default-argument constructor by reflection, so ChildOption's own default of 1 applies. That
 * reflective constructor is looked up the first time it is needed and kept in constructorRef.
 * toJson writes all four keys from the object's current values.
 */
package com.norrovan.profile.edit.data

import com.norrovan.myinfo.ImageIcon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChildOptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChildOption>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "value",
        "displayOrder",
        "imageIcon",
    )

    /**
     * Serves both required String fields, id and value.
     */
    private val idAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "id")

    /**
     * Reads and writes displayOrder; a JSON null is rejected by the caller.
     */
    private val displayOrderAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.java, emptySet(), "displayOrder")

    /**
     * imageIcon may be null or absent, and its value is passed on without a check.
     */
    private val imageIconAdapter: JsonAdapter<ImageIcon?> =
        moshi.adapter(ImageIcon::class.java, emptySet(), "imageIcon")

    @Volatile
    private var constructorRef: Constructor<ChildOption>? = null

    override fun fromJson(reader: JsonReader): ChildOption {
        var id: kotlin.String? = null
        var value_: kotlin.String? = null
        // The 0 only fills the primitive parameter slot. If the key is absent, the mask tells the
        // default constructor to replace it.
        var displayOrder: kotlin.Int? = 0
        var imageIcon: ImageIcon? = null
        // This is the default-argument mask, where a set bit means "use the default". Bit 2 (value
        // 4) belongs to displayOrder, the third parameter.
        var index = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    value_ = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                }
                2 -> {
                    displayOrder = displayOrderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
                    // Clears bit 2: -1 and not 4 gives -5, which marks displayOrder as supplied.
                    index = index and 4.inv()
                }
                3 -> {
                    imageIcon = imageIconAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -5 means displayOrder was read, so no default is needed and the ordinary
        // constructor runs. id, value and imageIcon have no default, so the mask has no bits that
        // stand for them.
        if (index == -5) {
            return ChildOption(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                value = value_ ?: throw Util.missingProperty("value_", "value", reader),
                displayOrder = displayOrder!!,
                imageIcon = imageIcon,
            )
        } else {
            // The parameter types match the default-argument constructor: the four parameters,
            // then the int mask, then the marker type.
            val constructor = this.constructorRef
                ?: ChildOption::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    kotlin.Int::class.javaPrimitiveType,
                    ImageIcon::class.java,
                    kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // When index is still -1, bit 2 is set, so ChildOption gets displayOrder 1 instead of
            // the placeholder 0. The trailing null fills the marker parameter.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                value_ ?: throw Util.missingProperty("value_", "value", reader),
                displayOrder,
                imageIcon,
                index,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChildOption?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("value")
        idAdapter.toJson(writer, value.value)
        writer.name("displayOrder")
        // displayOrder is always written, including when its value came from the default.
        displayOrderAdapter.toJson(writer, value.displayOrder)
        writer.name("imageIcon")
        imageIconAdapter.toJson(writer, value.imageIcon)
        writer.endObject()
    }

    /**
     * 33 = 21 + 11 + 1.
     */
    override fun toString(): kotlin.String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ChildOption").append(')')
    }
}
