/*
 * Converts VideoMeetingData to and from a JSON object keyed meetingId, providerType, title and
 * meetingMetaData. The constructor asks Moshi once for a String adapter and an AgoraMetaData
 * adapter, and fromJson and toJson both reuse them, with the nullable String adapter serving both
 * provider and title. fromJson gathers each field into a local and then builds the object, and
 * only meetingId is required.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * An implementation of [JsonAdapter] generated for [VideoMeetingData].
 */
class VideoMeetingDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoMeetingData>() {
  /**
   * selectName returns the index of the matched key in this list, and the when branches in
   * fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "meetingId",
      "providerType",
      "title",
      "meetingMetaData"
  )

  private val idAdapter: JsonAdapter<kotlin.String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val providerAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  private val meetingMetaDataAdapter: JsonAdapter<AgoraMetaData?> =
      moshi.adapter(AgoraMetaData::class.java, emptySet(), "meetingMetaData")

  @OptIn(ExperimentalStdlibApi::class)
  override fun toString(): kotlin.String = buildString(38) {
      append("GeneratedJsonAdapter(VideoMeetingData)")
  }

  override fun fromJson(reader: JsonReader): VideoMeetingData {
    var id: kotlin.String? = null
    var provider: kotlin.String? = null
    var title: kotlin.String? = null
    var meetingMetaData: AgoraMetaData? = null
    reader.beginObject()
    // A key that appears twice overwrites its earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      // A meetingId of JSON null throws unexpectedNull at once, while a missing meetingId is only
      // caught after the loop by missingProperty. The other three keys may be null or absent and
      // then stay null.
      when (reader.selectName(options)) {
        // @Json(name = "meetingId")
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "meetingId", reader)
        // @Json(name = "providerType")
        1 -> provider = providerAdapter.fromJson(reader)
        2 -> title = providerAdapter.fromJson(reader)
        3 -> meetingMetaData = meetingMetaDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoMeetingData(
        id = id ?: throw Util.missingProperty("id", "meetingId", reader),
        provider = provider,
          title = title,
        meetingMetaData = meetingMetaData
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoMeetingData?) {
    if (value === null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same names the reader expects, so id and provider go back out as
    // meetingId and providerType.
    writer.beginObject()
    writer.name("meetingId")
    idAdapter.toJson(writer, value.id)
    writer.name("providerType")
    providerAdapter.toJson(writer, value.provider)
    writer.name("title")
    providerAdapter.toJson(writer, value.title)
    writer.name("meetingMetaData")
    meetingMetaDataAdapter.toJson(writer, value.meetingMetaData)
    writer.endObject()
  }
}
