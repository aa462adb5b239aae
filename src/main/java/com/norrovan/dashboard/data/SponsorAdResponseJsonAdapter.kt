/*
 * Converts SponsorAdResponse to and from a JSON object whose only known key, data, holds a nested
 * object. That object is handed to the SponsorAdData adapter obtained from Moshi. Unknown keys are
 * skipped. A null or absent data value throws instead of building a response.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class SponsorAdResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SponsorAdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val sponsorAdDataAdapter: JsonAdapter<SponsorAdData> =
      moshi.adapter(SponsorAdData::class.java, emptySet(), "data")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): SponsorAdResponse {
    var data_: SponsorAdData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error messages report data_ as the property and data as the JSON key.
        0 -> data_ = sponsorAdDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SponsorAdResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SponsorAdResponse?) {
    // This adapter rejects a null response, so writing one needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    sponsorAdDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * Capacity 39 matches GeneratedJsonAdapter(SponsorAdResponse): 21 plus 17 plus 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SponsorAdResponse").append(')') }
}
