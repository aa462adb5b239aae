/*
 * Moshi adapter for SelectionCreateRequest that treats the shared request data as flattened, so
 * its six fields sit beside foundYouFromFeaturedFilter and senderReason in one JSON object rather
 * than under a nested key. fromJson reads the object twice. The first pass goes through a peeked
 * copy handed to the shared-data adapter, and the second goes through the real reader for the two
 * own fields; each pass skips everything else. toJson writes the two own fields and then the six
 * shared fields into a single object, giving the shape fromJson expects.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SelectionCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionCreateRequest>() {
  /**
   * Only the two own keys are listed, so the shared keys return -1 here and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("foundYouFromFeaturedFilter", "senderReason")

  private val commonRequestDataAdapter: JsonAdapter<SelectionCrudSharedRequestData> =
      moshi.adapter(SelectionCrudSharedRequestData::class.java, emptySet(), "commonRequestData")

  private val foundYouFromFeaturedFilterAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "foundYouFromFeaturedFilter")

  /**
   * This one String adapter writes interestLevel and all four id fields.
   */
  private val interestLevelAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "interestLevel")

  private val paidMeetingAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "paidMeeting")

  override fun fromJson(reader: JsonReader): SelectionCreateRequest {
    var foundYouFromFeaturedFilter: String? = null
    var senderReason: String? = null

    // The shared request data is flattened into this object, so it is read from a peeked copy.
    val peekedReader = reader.peekJson()
    // peekJson leaves the main reader at the object's start, so the shared-data adapter can
    // consume the whole object while the second pass still sees every key; that adapter skips the
    // two own keys as unknown.
    val commonRequestData = commonRequestDataAdapter.fromJson(peekedReader)
        ?: throw Util.unexpectedNull("commonRequestData", "commonRequestData", peekedReader)


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> foundYouFromFeaturedFilter = foundYouFromFeaturedFilterAdapter.fromJson(reader)
        1 -> senderReason = foundYouFromFeaturedFilterAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    return SelectionCreateRequest(
        commonRequestData = commonRequestData,
        foundYouFromFeaturedFilter = foundYouFromFeaturedFilter,
        senderReason = senderReason,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelectionCreateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    with(writer) {
      name("foundYouFromFeaturedFilter")
      foundYouFromFeaturedFilterAdapter.toJson(this, value_.foundYouFromFeaturedFilter)
      name("senderReason")
      foundYouFromFeaturedFilterAdapter.toJson(this, value_.senderReason)

      name("interestLevel")
      interestLevelAdapter.toJson(this, value_.commonRequestData.interestLevel)
      name("paidMeeting")
      paidMeetingAdapter.toJson(this, value_.commonRequestData.paidMeeting)
      name("recipientId")
      interestLevelAdapter.toJson(this, value_.commonRequestData.recipientId)
      name("actorId")
      interestLevelAdapter.toJson(this, value_.commonRequestData.actorId)
      name("senderId")
      interestLevelAdapter.toJson(this, value_.commonRequestData.senderId)
      name("programId")
      interestLevelAdapter.toJson(this, value_.commonRequestData.programId)
    }
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SelectionCreateRequest").append(')')
  }
}
