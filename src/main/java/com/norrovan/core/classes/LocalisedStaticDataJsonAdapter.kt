/*
 * Reads and writes LocalisedStaticData as a JSON object with three keys, each holding a map. Each
 * field gets its own Moshi adapter, built once at construction from a parameterized Map type, and
 * those adapters convert the nested maps and the StaticDataOption lists. The uiCopies field
 * travels under the JSON key localI18nMessages in both directions. fromJson takes the keys in any
 * order, skips unknown ones and fails if any field is null or absent.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LocalisedStaticDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocalisedStaticData>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "platformConstants", "localI18nMessages", "staticOptions")

  /**
   * The type is a map from string to a map of string to string, built with Types so that Moshi
   * keeps the inner type arguments.
   */
  private val platformConstantsAdapter: JsonAdapter<Map<String, Map<String, String>>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)),
      emptySet(), "platformConstants")

  private val uiCopiesAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "uiCopies")

  /**
   * The values are lists of StaticDataOption, and each element is converted by whatever adapter
   * Moshi resolves for that class.
   */
  private val staticOptionsAdapter: JsonAdapter<Map<String, List<StaticDataOption>>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableList::class.java, StaticDataOption::class.java)), emptySet(),
      "staticOptions")

  public override fun fromJson(reader: JsonReader): LocalisedStaticData {
    reader.beginObject()
    var platformConstants: Map<String, Map<String, String>>? = null
    var uiCopies: Map<String, String>? = null
    var staticOptions: Map<String, List<StaticDataOption>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> platformConstants = platformConstantsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("platformConstants", "platformConstants", reader)
        // The error names both the Kotlin property uiCopies and the JSON key localI18nMessages, so
        // the message shows which key in the payload was wrong.
        1 -> uiCopies = uiCopiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiCopies",
            "localI18nMessages", reader)
        2 -> staticOptions = staticOptionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("staticOptions", "staticOptions", reader)
      }
    }
    reader.endObject()
    return LocalisedStaticData(
        platformConstants = platformConstants ?: throw Util.missingProperty("platformConstants",
            "platformConstants", reader),
        uiCopies = uiCopies ?: throw Util.missingProperty("uiCopies", "localI18nMessages", reader),
        staticOptions = staticOptions ?: throw Util.missingProperty("staticOptions", "staticOptions",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LocalisedStaticData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformConstants")
    platformConstantsAdapter.toJson(writer, value.platformConstants)
    writer.name("localI18nMessages")
    uiCopiesAdapter.toJson(writer, value.uiCopies)
    writer.name("staticOptions")
    staticOptionsAdapter.toJson(writer, value.staticOptions)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the result: 21 characters for the prefix, 19 for LocalisedStaticData
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LocalisedStaticData").append(')') }
}
