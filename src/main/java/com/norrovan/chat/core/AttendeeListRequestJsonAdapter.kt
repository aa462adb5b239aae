/*
 * Reads and writes AttendeeListRequest as one flat JSON object, where pageNumber and
 * eventParticipantId sit beside the filter's freeText and listTypes with no nested filter object.
 * fromJson first reads the filter from a peeked copy of the object, then walks the object itself
 * for the two top-level keys. toJson writes all four keys at one level, for example
 * {"pageNumber":2,"eventParticipantId":"p1","freeText":"ann","listTypes":[]}.
 */
package com.norrovan.chat.core

import app.chat.channels.AttendeeListType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeListRequest>() {
  /**
   * Only the two top-level keys are listed, so freeText and listTypes fall to -1 in the loop and
   * are skipped there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageNumber",
      "eventParticipantId")

  private val pageNumberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageNumber")

  private val eventParticipantIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "eventParticipantId")

  private val filterOptionsAdapter: JsonAdapter<AttendeeFilterOptions> =
      moshi.adapter(AttendeeFilterOptions::class.java, emptySet(), "filterOptions")

  /**
   * Used only by toJson, to write the filter's list types inline.
   */
  private val listTypesAdapter: JsonAdapter<List<AttendeeListType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendeeListType::class.java),
      emptySet(), "listTypes")

  override fun fromJson(reader: JsonReader): AttendeeListRequest? {
    // peekJson gives a second reader over the same object without advancing reader. The filter
    // adapter can then pick freeText and listTypes out of the top-level object, skipping the other
    // keys as unknown. The loop below still starts at the opening brace, so this step must stay
    // before beginObject.
    val filterOptionsReader = reader.peekJson()
    val filterOptions = filterOptionsAdapter.fromJson(filterOptionsReader)
        ?: throw Util.unexpectedNull("filterOptions", "filterOptions", filterOptionsReader)
    var pageNumber: Int? = null
    var eventParticipantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pageNumber = pageNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber",
            "pageNumber", reader)
        1 -> eventParticipantId = eventParticipantIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttendeeListRequest(
        pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
        eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId",
            "eventParticipantId", reader),
        filterOptions = filterOptions
    )
  }

  override fun toJson(writer: JsonWriter, value: AttendeeListRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageNumber")
    pageNumberAdapter.toJson(writer, value.pageNumber)
    writer.name("eventParticipantId")
    eventParticipantIdAdapter.toJson(writer, value.eventParticipantId)
    // The filter fields are written inline, the same way fromJson reads them. searchText goes
    // through eventParticipantIdAdapter, which is also a String adapter.
    writer.name("freeText")
    eventParticipantIdAdapter.toJson(writer, value.filterOptions.searchText)
    writer.name("listTypes")
    listTypesAdapter.toJson(writer, value.filterOptions.listTypes)
    writer.endObject()
  }

  /**
   * 21 characters for the prefix, 19 for the class name and 1 for the parenthesis make 41.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AttendeeListRequest").append(')') }
}
