/*
 * Converts SponsorAdData to and from a JSON object whose one string key is sponsorImgUrl. The
 * string itself goes through an adapter that Moshi supplies when this adapter is built. fromJson
 * walks the object key by key. If the key repeats, the last value seen is kept, and any other key
 * is skipped. It then fails if the key never appeared.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class SponsorAdDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SponsorAdData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sponsorImgUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sponsorImgUrl")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): SponsorAdData {
    var sponsorImgUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here at once, before the check for a missing property is reached.
        0 -> sponsorImgUrl = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sponsorImgUrl", "sponsorImgUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SponsorAdData(
        sponsorImgUrl = sponsorImgUrl ?: throw Util.missingProperty("sponsorImgUrl",
            "sponsorImgUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SponsorAdData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sponsorImgUrl")
    stringAdapter.toJson(writer, value_.sponsorImgUrl)
    writer.endObject()
  }

  /**
   * Capacity 35 is exactly the length of GeneratedJsonAdapter(SponsorAdData): 21 plus 13 plus 1
   * characters.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SponsorAdData").append(')') }
}
