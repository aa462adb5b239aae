/*
 * Converts AllContactsListFilterOptions to and from a JSON object with the required keys freeText
 * and contactListTypes. AllContactsListRequestJsonAdapter also runs fromJson over a copy of the
 * request object. Because fromJson skips keys it does not know, the request's other fields pass
 * through without error.
 */
package com.norrovan.contactlist.contactshare.allcontacts

import app.allcontacts.ContactFetchType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EqualsOrHashCode",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER"
)
public class AllContactsListFilterOptionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllContactsListFilterOptions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("freeText", "contactListTypes")

  private val searchTextAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchText")

  /**
   * This parameterized List<ContactFetchType> adapter converts each array element with the adapter
   * Moshi resolves for ContactFetchType.
   */
  private val listTypesAdapter: JsonAdapter<List<ContactFetchType>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ContactFetchType::class.java), emptySet(),
      "listTypes")

  public override fun fromJson(reader: JsonReader): AllContactsListFilterOptions {
    var searchText: String? = null
    var listTypes: List<ContactFetchType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for freeText or contactListTypes fails here, and the error names both the
        // property and the key, such as searchText and freeText.
        0 -> searchText = searchTextAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("searchText", "freeText", reader)
        1 -> listTypes = listTypesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("listTypes", "contactListTypes", reader)
      }
    }
    reader.endObject()
    // An absent key throws missingProperty only after the whole object is read, so the order of
    // keys in the JSON does not matter.
    return AllContactsListFilterOptions(
        searchText = searchText ?: throw Util.missingProperty("searchText", "freeText", reader),
        listTypes = listTypes ?: throw Util.missingProperty("listTypes", "contactListTypes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AllContactsListFilterOptions?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freeText")
    searchTextAdapter.toJson(writer, value_.searchText)
    writer.name("contactListTypes")
    listTypesAdapter.toJson(writer, value_.listTypes)
    writer.endObject()
  }

  /**
   * 50 = 21 + 28 for AllContactsListFilterOptions + 1.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AllContactsListFilterOptions").append(')') }
}
