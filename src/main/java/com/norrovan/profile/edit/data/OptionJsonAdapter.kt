/*
 * Converts Option to and from JSON with Moshi, reusing one String adapter for both id and value.
 * fromJson records in a bit mask which defaulted constructor parameters appeared in the JSON. When
 * both did, it calls the constructor directly. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so the declared defaults fill in the absent parameters.
 */
package com.norrovan.profile.edit.data

import com.norrovan.myinfo.ImageIcon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Option>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "value", "displayOrder", "imageIcon", "childOptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "displayOrder")

  private val imageIconAdapter: JsonAdapter<ImageIcon?> =
      moshi.adapter(ImageIcon::class.java, emptySet(), "imageIcon")

  private val childOptionsAdapter: JsonAdapter<List<ChildOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChildOption::class.java),
      emptySet(), "childOptions")

  @Volatile
  private var cachedConstructor: Constructor<Option>? = null

  override fun fromJson(reader: JsonReader): Option {
    var id: String? = null
    var value: String? = null
    // Placeholder only: when displayOrder is absent this 0 is passed, but the mask bit makes the
    // constructor use its default of 1.
    var displayOrder: Int? = 0
    var imageIcon: ImageIcon? = null
    var childOptions: List<ChildOption>? = null
    // All bits start set, and bit n marks constructor parameter n as absent; only bit 2
    // (displayOrder) and bit 4 (childOptions) are ever cleared, because only those parameters have
    // defaults.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)

        1 -> value = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value_", "value", reader)

        2 -> {
          displayOrder = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
          mask = mask and 0x00000004.inv()
        }

        3 -> {
          // There is no null check and no mask bit here: imageIcon has no default, so a missing
          // key and an explicit JSON null both give null.
          imageIcon = imageIconAdapter.fromJson(reader)
        }

        4 -> {
          // An explicit JSON null still clears the bit, so the result holds null rather than the
          // default empty list.
          childOptions = childOptionsAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both defaulted parameters were present in the JSON.
    if (mask == 0xffffffeb.toInt()){
      return Option(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        value = value ?: throw Util.missingProperty("value_", "value", reader),
        displayOrder = displayOrder!!,
        imageIcon = imageIcon,
        childOptions = childOptions,)
    } else {
      // The signature is the five properties followed by an int mask and a
      // DefaultConstructorMarker, which newInstance fills with mask and null.
      val localConstructor: Constructor<Option> = this.cachedConstructor
      ?: Option::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, ImageIcon::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.cachedConstructor = it }
      return localConstructor.newInstance(
    id ?: throw Util.missingProperty("id", "id", reader),
    value ?: throw Util.missingProperty("value_", "value", reader),
    displayOrder,
    imageIcon,
    childOptions,
    mask,
    null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Option?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("displayOrder")
    intAdapter.toJson(writer, value.displayOrder)
    writer.name("imageIcon")
    imageIconAdapter.toJson(writer, value.imageIcon)
    writer.name("childOptions")
    childOptionsAdapter.toJson(writer, value.childOptions)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Option").append(')') }
}
