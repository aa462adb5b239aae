/*
 * Moshi adapter for SelectionCrudSharedRequestData that requires all six fields. fromJson fills
 * nullable locals from matching keys, skips unknown keys, and builds the object only after
 * endObject, failing on any field that is null or absent. toJson writes the six fields in
 * declaration order.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SelectionCrudSharedRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionCrudSharedRequestData>() {

  /**
   * Index order here fixes the branch numbers in fromJson: 0 is interestLevel and 5 is programId.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "interestLevel",
          "paidMeeting",
          "recipientId",
          "actorId",
          "senderId",
          "programId"
      )

  /**
   * Reused for interestLevel and all four id fields, both when reading and when writing.
   */
  private val interestLevelAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "interestLevel")

  override fun fromJson(reader: JsonReader): SelectionCrudSharedRequestData {
    var interestLevel: String? = null
    var paidMeeting: Boolean? = null
    var recipientId: String? = null
    var actorId: String? = null
    var senderId: String? = null
    var programId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit JSON null throws unexpectedNull at once, while a repeated key overwrites
          // the earlier value.
          interestLevel = interestLevelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("interestLevel", "interestLevel", reader)
        }

        1 -> {
          // paidMeetingAdapter is declared at the end of the class but is set during construction,
          // before fromJson can be called.
          paidMeeting = this.paidMeetingAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("paidMeeting", "paidMeeting", reader)
        }

        2 -> {
          recipientId = interestLevelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("recipientId", "recipientId", reader)
        }

        3 -> {
          actorId = interestLevelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("actorId", "actorId", reader)
        }

        4 -> {
          senderId = interestLevelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("senderId", "senderId", reader)
        }

        5 -> {
          programId = interestLevelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("programId", "programId", reader)
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object is read. For
    // {"interestLevel":"A","paidMeeting":true}, the first missing field in argument order is
    // recipientId, and it throws missingProperty.
    return SelectionCrudSharedRequestData(
        interestLevel = interestLevel ?: throw Util.missingProperty("interestLevel", "interestLevel", reader),
        paidMeeting = paidMeeting ?: throw Util.missingProperty("paidMeeting", "paidMeeting", reader),
        recipientId = recipientId ?: throw Util.missingProperty("recipientId", "recipientId", reader),
        actorId = actorId ?: throw Util.missingProperty("actorId", "actorId", reader),
        senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
        programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelectionCrudSharedRequestData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written under its property name, matching the keys fromJson selects.
    writer.beginObject()
    with(writer) {
      name("interestLevel")
      interestLevelAdapter.toJson(this, value_.interestLevel)
      name("paidMeeting")
      paidMeetingAdapter.toJson(this, value_.paidMeeting)
      name("recipientId")
      interestLevelAdapter.toJson(this, value_.recipientId)
      name("actorId")
      interestLevelAdapter.toJson(this, value_.actorId)
      name("senderId")
      interestLevelAdapter.toJson(this, value_.senderId)
      name("programId")
      interestLevelAdapter.toJson(this, value_.programId)
    }
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("SelectionCrudSharedRequestData").append(')')
  }

  /**
   * Boolean adapter for paidMeeting, used by both fromJson and toJson.
   */
  private val paidMeetingAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "paidMeeting")
}
