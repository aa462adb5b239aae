/*
 * Reads and writes ImageUrlAsset as a JSON object with a single required "url" string. Any other
 * key is skipped, and the asset is built only after endObject.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImageUrlAssetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageUrlAsset>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String>

  init {
    val emptySet = emptySet<Annotation>()
    stringAdapter = moshi.adapter(String::class.java, emptySet, "url")
  }

  override fun fromJson(reader: JsonReader): ImageUrlAsset {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for "url" throws at once through Util.unexpectedNull. If the key appears
        // twice, the last value wins.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
      }
    }
    reader.endObject()
    // An object without "url", such as {}, throws Util.missingProperty here rather than yielding
    // an asset with no URL.
    return ImageUrlAsset(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ImageUrlAsset?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * 35 is the exact length: 21 characters of prefix, 13 of "ImageUrlAsset" and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ImageUrlAsset").append(')') }
}
