/*
 * Reads and writes AttendeeFilterOptions, whose searchText property travels under the JSON key
 * freeText. fromJson matches freeText and listTypes by index and skips anything else. It fails on
 * JSON null or on a missing key for either field. Error messages carry the Kotlin name first and
 * the JSON name second, so a bad freeText is reported as searchText with key freeText. toJson
 * writes the same two keys in fixed order.
 */
package com.norrovan.attendees.data

import app.chat.channels.AttendeeListType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeFilterOptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttendeeFilterOptions>() {
  /**
   * Holds JSON names, not property names, so index 0 is freeText even though it fills searchText.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freeText", "listTypes")

  private val searchTextAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "searchText")

  /**
   * Items are decoded by Moshi's adapter for AttendeeListType.
   */
  private val listTypesAdapter: JsonAdapter<List<AttendeeListType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AttendeeListType::class.javaObjectType), emptySet(), "listTypes")

  public override fun fromJson(reader: JsonReader): AttendeeFilterOptions {
    var searchText: String? = null
    var listTypes: List<AttendeeListType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty string passes; only JSON null throws.
        0 -> searchText = searchTextAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("searchText", "freeText", reader)

        1 -> listTypes = listTypesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("listTypes", "listTypes", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with listTypes but no freeText throws a missing-property error naming
    // searchText and freeText.
    return AttendeeFilterOptions(
        searchText = searchText ?: throw Util.missingProperty("searchText", "freeText", reader),
        listTypes = listTypes ?: throw Util.missingProperty("listTypes", "listTypes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttendeeFilterOptions?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freeText")
    searchTextAdapter.toJson(writer, value.searchText)
    writer.name("listTypes")
    listTypesAdapter.toJson(writer, value.listTypes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AttendeeFilterOptions").append(')') }
}
