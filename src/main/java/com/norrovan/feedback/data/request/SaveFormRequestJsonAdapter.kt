/*
 * Converts SaveFormRequest to and from a JSON object with keys eventParticipantId and
 * feedbackFormRequests. Both keys are required: a missing key or an explicit null throws. The
 * participant id uses a String adapter, while the request list uses an adapter over List of Map of
 * Any to Any, so map contents are not checked against any model type. fromJson gathers both values
 * before building the result after endObject.
 */
package com.norrovan.feedback.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SaveFormRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SaveFormRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventParticipantId",
      "feedbackFormRequests")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventParticipantId")

  /**
   * Keys and values are typed Any, so reading yields untyped JSON data; with Moshi's default
   * handling a number such as 3 comes back as a Double 3.0.
   */
  private val feedbackFormRequestsAdapter: JsonAdapter<List<Map<Any, Any>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)), emptySet(),
      "feedbackFormRequests")

  override fun fromJson(reader: JsonReader): SaveFormRequest {
    var eventParticipantId: String? = null
    var feedbackFormRequests: List<Map<Any, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null participant id fails immediately rather than being stored.
      when (reader.selectName(options)) {
        0 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "eventParticipantId", "eventParticipantId", reader)
        // An empty JSON array is accepted and gives an empty list; only null or absence is an
        // error.
        1 -> feedbackFormRequests = feedbackFormRequestsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("feedbackFormRequests", "feedbackFormRequests", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-key checks run in field order, so if both keys are absent the error names
    // eventParticipantId.
    return SaveFormRequest(
        eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId",
            "eventParticipantId", reader),
        feedbackFormRequests = feedbackFormRequests ?:
            throw Util.missingProperty("feedbackFormRequests", "feedbackFormRequests", reader)
    )
  }

  /**
   * Writes the id then the list, passing each map to the list adapter as it stands.
   */
  override fun toJson(writer: JsonWriter, value: SaveFormRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventParticipantId")
    stringAdapter.toJson(writer, value.eventParticipantId)
    writer.name("feedbackFormRequests")
    feedbackFormRequestsAdapter.toJson(writer, value.feedbackFormRequests)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming SaveFormRequest.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SaveFormRequest").append(')')
    }
}
