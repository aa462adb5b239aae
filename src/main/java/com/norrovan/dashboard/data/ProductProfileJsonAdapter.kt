/*
 * Reads a product profile from a flat JSON object and turns it into ProductProfile.Enabled or
 * ProductProfile.Disabled. It uses Moshi's annotation-based @FromJson method instead of a
 * JsonAdapter subclass. Only reading is supported, and the @ToJson method always throws.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.provider.ValueProvider

class ProductProfileJsonAdapter : ValueProvider {
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "productProfileEnabled",
      "minProductCount",
      "maxProductCount",
    )

  /**
   * Returns this adapter instance itself.
   */
  override val value2: Any
    get() = this

  @Synchronized
  @FromJson
  fun fromJson(jsonReader: JsonReader): ProductProfile {
    // A missing or null productProfileEnabled leaves this false, so the result is Disabled and any
    // counts that were read are ignored.
    var productProfileEnabled = false
    var minProductCount: Number? = null
    var maxProductCount: Number? = null
    jsonReader.beginObject()
    while (jsonReader.hasNext()) {
      when (jsonReader.selectName(options)) {
        0 ->
          if (jsonReader.peek() != JsonReader.Token.NULL) {
            productProfileEnabled = jsonReader.nextBoolean()
          } else {
            jsonReader.nextNull<Unit>()
          }

        1 ->
          if (jsonReader.peek() != JsonReader.Token.NULL) {
            minProductCount = jsonReader.nextInt()
          } else {
            jsonReader.nextNull<Unit>()
          }

        2 ->
          if (jsonReader.peek() != JsonReader.Token.NULL) {
            maxProductCount = jsonReader.nextInt()
          } else {
            jsonReader.nextNull<Unit>()
          }

        -1 -> {
          jsonReader.skipName()
          jsonReader.skipValue()
        }
      }
    }
    jsonReader.endObject()
    // Counts matter only when enabled: productProfileEnabled true with minProductCount 1 and
    // maxProductCount 5 gives Enabled(1, 5), while the same counts with false give Disabled. When
    // enabled, a missing or null count makes requireNotNull throw IllegalArgumentException.
    return if (productProfileEnabled) {
      ProductProfile.Enabled(requireNotNull(minProductCount) { "productProfileEnabled == true but minProductCount not found during parsing Product profile" }.toInt(), requireNotNull(maxProductCount) { "productProfileEnabled == true but mazProductCount not found during parsing Product profile" }.toInt())
    } else {
      ProductProfile.Disabled
    }
  }

  @Synchronized
  @ToJson
  fun toJson(
    jsonWriter: JsonWriter,
    value: ProductProfile,
  ) {
    throw UnsupportedOperationException("toJson is not supported")
  }
}
