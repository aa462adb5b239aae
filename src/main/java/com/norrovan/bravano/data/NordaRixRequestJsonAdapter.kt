/*
 * Converts NordaRixRequest to and from JSON in which the filter options sit flat in the same
 * object as actorId, pageNumber and actorEntityType. fromJson first hands a peeked copy of the
 * reader to the filter options adapter, then walks the original reader for the three top-level
 * fields and skips every other name. toJson writes those three fields followed by five filter
 * option values under their own keys, each through its own adapter. The list type, free text,
 * secondary filter and sort type adapters are used only by toJson.
 */
package com.norrovan.bravano.data

import com.norrovan.selections.data.SelectionSearchState
import com.norrovan.selections.data.SelectionSecondaryFiltersJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.AgendaSource
import app.exhibitor.ListCategory
import app.selection2.SearchText
import app.selection2.SortOption

/**
 * NordaRixRequest Moshi Adapter
 * @param moshi Moshi
 * @see JsonAdapter
 */
class NordaRixRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NordaRixRequest>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list. Keys such as requestType or sortType
   * are not listed, so the main loop skips them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actorId", "pageNumber", "actorEntityType")

  private val actorIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "actorId")

  private val filterOptionsAdapter: JsonAdapter<NordaRixFilterOptionsState> =
      moshi.adapter(NordaRixFilterOptionsState::class.java, emptySet(), "filterOptions")

  private val pageNumberAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "pageNumber")

  private val actorEntityTypeAdapter: JsonAdapter<AgendaSource> =
      moshi.adapter(AgendaSource::class.java, emptySet(), "actorEntityType")

  private val listTypeAdapter: JsonAdapter<ListCategory> =
      moshi.adapter(ListCategory::class.java, emptySet(), "listType")

  /**
   * This adapter is requested with the SelectionSearchState qualifier, so Moshi looks up a
   * SearchText adapter registered under that annotation rather than the plain one.
   */
  private val freeTextAdapter: JsonAdapter<SearchText> =
      moshi.adapter(SearchText::class.java, kotlin.collections.setOf(SelectionSearchState()), "freeText")

  /**
   * This builds the nested parameterized type Map<String, List<String>> and qualifies it with
   * SelectionSecondaryFiltersJson in the same way.
   */
  private val secondaryFilterCriteriaAdapter: JsonAdapter<Map<String, List<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)),
      setOf(SelectionSecondaryFiltersJson()), "secondaryFilterCriteria")

  private val sortTypeAdapter: JsonAdapter<SortOption> =
      moshi.adapter(SortOption::class.java, emptySet(), "sortType")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NordaRixRequest").append(')')
  }

  /**
   * fromJson
   * @param reader JsonReader
   * @return NordaRixRequest
   * @see NordaRixRequest
   */
  override fun fromJson(reader: JsonReader): NordaRixRequest {
    var actorId: String? = null

    // The filter options are read from the same object through a peeked copy of the reader.
    val filterOptionsReader = reader.peekJson()
    // peekJson must run before beginObject so the copy starts at the object itself. Consuming the
    // copy leaves the main reader's position unchanged, so the loop below still sees every name.
    val filterOptions = filterOptionsAdapter.fromJson(filterOptionsReader) ?: throw Util.unexpectedNull(
        "filterOptions", "filterOptions", filterOptionsReader)

    var pageNumber: Int? = null

    var actorEntityType: AgendaSource? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actorId = actorIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actorId",
            "actorId", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // Branches match by index, not by their order in the when, so placing -1 between 0 and 1
        // changes nothing.
        1 -> pageNumber = pageNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber",
            "pageNumber", reader)

        2 -> actorEntityType = actorEntityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "actorEntityType", "actorEntityType", reader)
      }
    }
    reader.endObject()
    // Each required top-level field absent from the JSON throws missingProperty here;
    // filterOptions was already checked for null before the loop.
    return NordaRixRequest(
        actorId = actorId ?: throw Util.missingProperty("actorId", "actorId", reader),
        filterOptions = filterOptions,
        pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
        actorEntityType = actorEntityType ?: throw Util.missingProperty("actorEntityType",
            "actorEntityType", reader)
    )
  }

  /**
   * toJson
   * @param writer JsonWriter
   * @param value NordaRixRequest
   * @return Unit
   * @see NordaRixRequest
   */
  override fun toJson(writer: JsonWriter, value: NordaRixRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("actorId")
    actorIdAdapter.toJson(writer, value.actorId)

    writer.name("pageNumber")
    pageNumberAdapter.toJson(writer, value.pageNumber)

    writer.name("actorEntityType")
    actorEntityTypeAdapter.toJson(writer, value.actorEntityType)

    // listType is written under the key requestType, so the JSON name differs from the Kotlin
    // property name.
    writer.name("requestType")
    listTypeAdapter.toJson(writer, value.filterOptions.listType)

    writer.name("freeText")
    freeTextAdapter.toJson(writer, value.filterOptions.freeText)

    writer.name("fslId")
    // selectedFslId reuses the String adapter built for actorId and is written under the key
    // fslId.
    actorIdAdapter.toJson(writer, value.filterOptions.selectedFslId)

    writer.name("secondaryFilterCriteria")
    secondaryFilterCriteriaAdapter.toJson(writer, value.filterOptions.secondaryFilterCriteria)

    writer.name("sortType")
    sortTypeAdapter.toJson(writer, value.filterOptions.sortType)

    writer.endObject()
  }
}
