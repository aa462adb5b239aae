/*
 * Converts OrgSponsorProfile to and from a JSON object whose keys equal its property names.
 * fromJson reads keys in any order and skips unknown ones. It builds the object once the closing
 * brace is consumed, and id is the only required key. toJson writes all six keys in a fixed order,
 * passing null values to the shared nullable adapter.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrgSponsorProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgSponsorProfile>() {
  /**
   * Positions 0 to 5 here decide the when branch, so inserting a key means renumbering the
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tagline",
      "locationDisplayText", "levelLabel", "levelId", "levelPriority")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One nullable adapter covers all five optional strings, from tagline through levelPriority.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tagline")

  public override fun fromJson(reader: JsonReader): OrgSponsorProfile {
    var id: String? = null
    var tagline: String? = null
    var locationDisplayText: String? = null
    var levelLabel: String? = null
    var levelId: String? = null
    var levelPriority: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id throws here, naming the key; an absent id throws only after
        // endObject.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> tagline = stringAdapter.fromJson(reader)
        2 -> locationDisplayText = stringAdapter.fromJson(reader)
        3 -> levelLabel = stringAdapter.fromJson(reader)
        4 -> levelId = stringAdapter.fromJson(reader)
        5 -> levelPriority = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional fields that never appeared stay null, so {"id":"a"} yields a profile with only id
    // set.
    return OrgSponsorProfile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        tagline = tagline,
        locationDisplayText = locationDisplayText,
        levelLabel = levelLabel,
        levelId = levelId,
        levelPriority = levelPriority
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrgSponsorProfile?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("tagline")
    stringAdapter.toJson(writer, value_.tagline)
    writer.name("locationDisplayText")
    stringAdapter.toJson(writer, value_.locationDisplayText)
    writer.name("levelLabel")
    stringAdapter.toJson(writer, value_.levelLabel)
    writer.name("levelId")
    stringAdapter.toJson(writer, value_.levelId)
    writer.name("levelPriority")
    stringAdapter.toJson(writer, value_.levelPriority)
    writer.endObject()
  }

  /**
   * 39 = 21 prefix characters + 17 for OrgSponsorProfile + 1 parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OrgSponsorProfile").append(')')
  }
}
