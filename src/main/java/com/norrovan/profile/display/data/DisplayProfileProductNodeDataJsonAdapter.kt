/*
 * Reads and writes DisplayProfileProductNodeData as a JSON object with the keys
 * platformFieldsProfile and profile. The child adapters are fetched once from the given Moshi, and
 * toJson and fromJson pass each key's value to them. fromJson accepts the keys in any order and
 * builds the object only after the object closes, so both keys are checked for presence once, at
 * the end.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DisplayProfileProductNodeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisplayProfileProductNodeData>() {
  /**
   * This order sets the indexes that selectName returns: 0 for platformFieldsProfile and 1 for
   * profile.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platformFieldsProfile",
      "profile")

  private val platformFieldsProfileAdapter:
      JsonAdapter<ProductProfilePlatformFields> =
      moshi.adapter(ProductProfilePlatformFields::class.java, emptySet(),
      "platformFieldsProfile")

  private val profileAdapter: JsonAdapter<List<DisplayProfileNodeType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DisplayProfileNodeType::class.java),
      emptySet(), "profile")

  /**
   * Writes both keys in a fixed order. A null value throws, so callers that need null must use
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: DisplayProfileProductNodeData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformFieldsProfile")
    platformFieldsProfileAdapter.toJson(writer, value.platformFieldsProfile)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): DisplayProfileProductNodeData {
    var platformFieldsProfile: ProductProfilePlatformFields? = null
    var profile: List<DisplayProfileNodeType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated key overwrites the earlier value. An explicit
      // JSON null for either key throws through Util.unexpectedNull.
      when (reader.selectName(options)) {
        0 -> {
          platformFieldsProfile =
              platformFieldsProfileAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("platformFieldsProfile", "platformFieldsProfile", reader)
        }
        1 -> {
          profile = profileAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("profile", "profile", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null, and Util.missingProperty reports that
    // here.
    return DisplayProfileProductNodeData(
        platformFieldsProfile = platformFieldsProfile ?: throw
            Util.missingProperty("platformFieldsProfile", "platformFieldsProfile", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  /**
   * The capacity of 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DisplayProfileProductNodeData").append(')') }
}
