/*
 * Reads and writes AttendeeFilterOptions as a JSON object with the keys freeText and listTypes,
 * handing each value to an adapter obtained from Moshi. fromJson takes the keys in any order and
 * skips unknown ones. It throws when either key is missing or holds null. toJson rejects a null
 * value and otherwise writes both keys.
 */
package com.norrovan.chat.core

import app.chat.channels.AttendeeListType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeFilterOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeFilterOptions>() {
  /**
   * The position of each name fixes the index matched in fromJson: 0 is freeText and 1 is
   * listTypes. Reordering them breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freeText",
      "listTypes")

  private val searchTextAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "searchText")

  private val listTypesAdapter: JsonAdapter<List<AttendeeListType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendeeListType::class.java),
      emptySet(), "listTypes")

  override fun fromJson(reader: JsonReader): AttendeeFilterOptions? {
    var searchText: String? = null
    var listTypes: List<AttendeeListType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the value read earlier.
        0 -> searchText = searchTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchText",
            "freeText", reader)
        1 -> listTypes = listTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listTypes",
            "listTypes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The error names both the Kotlin property and its JSON key, so a missing freeText is reported
    // as searchText/freeText.
    return AttendeeFilterOptions(
        searchText = searchText ?: throw Util.missingProperty("searchText", "freeText", reader),
        listTypes = listTypes ?: throw Util.missingProperty("listTypes", "listTypes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AttendeeFilterOptions?) {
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

  /**
   * The capacity is the exact length: 21 characters for the prefix, 21 for the class name and 1
   * for the parenthesis, 43 in all.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AttendeeFilterOptions").append(')') }
}
