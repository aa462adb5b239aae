/*
 * Serialises AllContactsListRequest as one flat JSON object in which the request's own fields and
 * the filter keys freeText and contactListTypes share a level. fromJson reads the object twice:
 * first through a peeked copy handed to filterOptionsAdapter, then through the real reader for the
 * remaining fields. Each pass skips the keys the other pass owns. toJson mirrors this by writing
 * the two filter keys itself, after timestamp, instead of calling filterOptionsAdapter.
 */
package com.norrovan.contactlist.contactshare.allcontacts

import app.allcontacts.ContactFetchType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import contacts.repository.ContactMode

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EqualsOrHashCode",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER"
)
public class AllContactsListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AllContactsListRequest>()
    {
  /**
   * filterOptions has no key of its own, and freeText and contactListTypes are left out here on
   * purpose, so the main loop skips them as unknown names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageNumber",
      "contactParticipantId", "contextId", "contactMode", "timestamp")

  private val pageNumberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageNumber")

  /**
   * On read this adapter serves contactParticipantId and contextId, and on write it also serves
   * freeText.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventParticipantId")

  private val modeAdapter: JsonAdapter<ContactMode> = moshi.adapter(ContactMode::class.java,
      emptySet(), "mode")

  private val filterOptionsAdapter: JsonAdapter<AllContactsListFilterOptions> =
      moshi.adapter(AllContactsListFilterOptions::class.java, emptySet(), "filterOptions")

  /**
   * There is no required check, so timestamp may be absent or null.
   */
  private val timestampAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "timestamp")

  /**
   * Only toJson uses this, to write filterOptions.listTypes flat; reading those values goes
   * through filterOptionsAdapter instead.
   */
  private val listTypesAdapter: JsonAdapter<List<ContactFetchType>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ContactFetchType::class.java), emptySet(),
      "listTypes")

  public override fun fromJson(reader: JsonReader): AllContactsListRequest {
    // The filter options are stored flat in the same object, so read them from a peeked copy first.
    val jsonReader: JsonReader = reader.peekJson()
    // A missing or null filter key throws here, before any request field is checked.
    val filterOptions: AllContactsListFilterOptions = filterOptionsAdapter.fromJson(jsonReader)
        ?: throw Util.unexpectedNull("filterOptions", "filterOptions", jsonReader)
    var pageNumber: Int? = null
    var eventParticipantId: String? = null
    var contextId: String? = null
    var mode: ContactMode? = null
    var timestamp: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> pageNumber = pageNumberAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageNumber", "pageNumber", reader)
        1 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eventParticipantId", "contactParticipantId", reader)
        2 -> contextId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contextId", "contextId", reader)
        3 -> mode = modeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mode", "contactMode", reader)
        4 -> timestamp = timestampAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Key order is free, and a repeated key keeps its last value; any required field still missing
    // after endObject fails with missingProperty.
    return AllContactsListRequest(
        pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
        eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId", "contactParticipantId", reader),
        contextId = contextId ?: throw Util.missingProperty("contextId", "contextId", reader),
        mode = mode ?: throw Util.missingProperty("mode", "contactMode", reader),
        filterOptions = filterOptions,
        timestamp = timestamp
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AllContactsListRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageNumber")
    pageNumberAdapter.toJson(writer, value_.pageNumber)
    writer.name("contactParticipantId")
    stringAdapter.toJson(writer, value_.eventParticipantId)
    writer.name("contextId")
    stringAdapter.toJson(writer, value_.contextId)
    writer.name("contactMode")
    modeAdapter.toJson(writer, value_.mode)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    // The filter options are written inline through stringAdapter and listTypesAdapter, matching
    // the flat shape fromJson expects; writing them through filterOptionsAdapter would nest an
    // extra object.
    writer.name("freeText")
    stringAdapter.toJson(writer, value_.filterOptions.searchText)
    writer.name("contactListTypes")
    listTypesAdapter.toJson(writer, value_.filterOptions.listTypes)
    writer.endObject()
  }

  /**
   * 44 = 21 + 22 for AllContactsListRequest + 1.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AllContactsListRequest").append(')') }
}
