/*
 * Reads and writes ImageAsset as a JSON object with the keys id, url and displayOrder. The two
 * string fields share one String adapter, and displayOrder uses a primitive int adapter; both are
 * fetched from Moshi once, when this adapter is built. fromJson collects values in any key order,
 * skips unknown keys and fails when a field is null or missing. toJson writes the three keys in a
 * fixed order.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ImageAssetJsonAdapter(moshi: Moshi) : JsonAdapter<ImageAsset>() {
  /**
   * This key order differs from the constructor order, so index 1 is url and index 2 is
   * displayOrder, and the when branches below rely on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "url", "displayOrder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "displayOrder")

  public override fun fromJson(reader: JsonReader): ImageAsset {
    reader.beginObject()
    var id: String? = null
    var url: String? = null
    var displayOrder: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the unknown key's value as the next token, so both calls
          // are needed before the next selectName.
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOrder",
            "displayOrder", reader)
      }
    }
    reader.endObject()
    return ImageAsset(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ImageAsset?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("displayOrder")
    intAdapter.toJson(writer, value.displayOrder)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ImageAsset").append(')') }
}
