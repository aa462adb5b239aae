/*
 * Reads and writes AttendeeListRequest as one flat JSON object in which the filter fields freeText
 * and listTypes sit beside pageNumber and eventParticipantId. fromJson first decodes filterOptions
 * from a peeked copy of the same object, then walks the real reader for the remaining two keys.
 * toJson writes the filter fields inline at the top level instead of as a nested object.
 */
package com.norrovan.attendees.data

import app.chat.channels.AttendeeListType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeListRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttendeeListRequest>() {
  /**
   * freeText and listTypes are missing on purpose: the main loop skips them as unknown, since the
   * peeked pass has already read them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageNumber",
      "eventParticipantId")

  private val pageNumberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "pageNumber")

  private val eventParticipantIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.javaObjectType, emptySet(), "eventParticipantId")

  private val filterOptionsAdapter: JsonAdapter<AttendeeFilterOptions> =
      moshi.adapter(AttendeeFilterOptions::class.javaObjectType, emptySet(), "filterOptions")

  /**
   * Used only by toJson to write listTypes at the top level.
   */
  private val listTypesAdapter: JsonAdapter<List<AttendeeListType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AttendeeListType::class.javaObjectType), emptySet(), "listTypes")

  public override fun fromJson(reader: JsonReader): AttendeeListRequest {
    // peekJson reads ahead without consuming, so the main reader still stands at the object's
    // start for beginObject below.
    val peeked = reader.peekJson()
    // The filter adapter ignores pageNumber and eventParticipantId as unknown keys. A null or
    // missing filter field therefore fails here, before the other fields are checked.
    val filterOptions = filterOptionsAdapter.fromJson(peeked) ?:
        throw Util.unexpectedNull("filterOptions", "filterOptions", peeked)
    var pageNumber: Int? = null
    var eventParticipantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pageNumber = pageNumberAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageNumber", "pageNumber", reader)

        1 -> eventParticipantId = eventParticipantIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, pageNumber 2, eventParticipantId "p", freeText "x" and listTypes [] yield page
    // 2 for "p", with filters taken from the peeked pass.
    return AttendeeListRequest(
        pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
        eventParticipantId = eventParticipantId ?:
            throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
        filterOptions = filterOptions
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttendeeListRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageNumber")
    pageNumberAdapter.toJson(writer, value.pageNumber)
    writer.name("eventParticipantId")
    eventParticipantIdAdapter.toJson(writer, value.eventParticipantId)
    // Writing these keys flat keeps the output readable by fromJson, which expects them beside the
    // other keys.
    writer.name("freeText")
    // searchText and eventParticipantId are both non-null Strings, so the same adapter writes
    // either.
    eventParticipantIdAdapter.toJson(writer, value.filterOptions.searchText)
    writer.name("listTypes")
    listTypesAdapter.toJson(writer, value.filterOptions.listTypes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AttendeeListRequest").append(')') }
}
