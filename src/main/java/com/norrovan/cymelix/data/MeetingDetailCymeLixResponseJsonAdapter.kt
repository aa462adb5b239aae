/*
 * Converts MeetingDetailCymeLixResponse to and from a JSON object with two keys. The associates
 * key is decoded by a list-of-MeetingColleague adapter and meetingDetail by Moshi's generic Any
 * adapter. Both keys are required and non-null: a JSON null fails during the loop, and an absent
 * key fails when the object is built.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [MeetingDetailCymeLixResponse].
 */
class MeetingDetailCymeLixResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingDetailCymeLixResponse>() {
  /**
   * Index 0 is associates and 1 is meetingDetail, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("associates", "meetingDetail")

  private val associatesAdapter: JsonAdapter<List<MeetingColleague>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MeetingColleague::class.java),
      emptySet(), "associates")

  /**
   * Yields Moshi's generic forms, such as maps, lists, strings, doubles or booleans.
   */
  private val meetingDetailAdapter: JsonAdapter<Any> =
      moshi.adapter(Any::class.java, emptySet(), "meetingDetail")

  override fun fromJson(reader: JsonReader): MeetingDetailCymeLixResponse {
    var associates: List<MeetingColleague>? = null
    var meetingDetail: Any? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> associates = associatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("associates", "associates", reader)
        1 -> meetingDetail = meetingDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingDetail", "meetingDetail", reader)
        -1 -> {
          // Unknown keys are skipped, name then value, so parsing continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either field still null here never appeared, so missingProperty is thrown for it.
    return MeetingDetailCymeLixResponse(
        associates = associates ?: throw Util.missingProperty("associates", "associates", reader),
        meetingDetail = meetingDetail ?: throw Util.missingProperty("meetingDetail", "meetingDetail", reader)
    )
  }

  /**
   * A null value throws; wrap this adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value: MeetingDetailCymeLixResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("associates")
    associatesAdapter.toJson(writer, value.associates)
    writer.name("meetingDetail")
    meetingDetailAdapter.toJson(writer, value.meetingDetail)
    writer.endObject()
  }

  /**
   * 58 is only the builder's starting capacity; the resulting 50-character string fits within it.
   */
  override fun toString(): String = buildString(58) {
    append("GeneratedJsonAdapter(")
        .append("MeetingDetailCymeLixResponse")
        .append(')')
  }
}
