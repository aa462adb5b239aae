/*
 * Converts Location to and from a JSON object with Moshi. fromJson collects each known key into a
 * nullable local, skips unknown keys, and builds the Location only after the object closes,
 * requiring id, name and uiVersion. toJson writes all four keys in a fixed order, with description
 * going through the nullable adapter. The delegate adapters are resolved once per instance from
 * the Moshi passed in.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
  /**
   * Key order fixes the indexes selectName returns (0 id, 1 name, 2 description, 3 uiVersion), so
   * reordering it without changing the when branches sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "uiVersion")

  /**
   * One non-null String adapter serves both id and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "uiVersion")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Location").append(')')
    }

  /**
   * An explicit JSON null for id, name or uiVersion throws at once through unexpectedNull, but a
   * missing key is caught only after endObject. A repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Location {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "name", reader)
        // Only description accepts null, and it also stays null when the key is absent.
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
            "uiVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first required value still null, taken in parameter order, raises missingProperty naming
    // both the property and its JSON key, for example title and "name".
    return Location(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "name", reader),
        description = description,
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Location?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value_.uiVersion)
    writer.endObject()
  }
}
