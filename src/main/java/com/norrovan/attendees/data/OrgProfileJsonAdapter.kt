/*
 * Reads and writes OrgProfile under its organization-prefixed JSON keys, mapping organizationName
 * to name and so on. fromJson collects values into locals while scanning the object and ignores
 * unknown keys. organizationName is required: it must be present and not null.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrgProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgProfile>() {
  /**
   * Index order matches the when branches: "organizationLogo" selects 2 and fills logoLocation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationName",
      "organizationUrl", "organizationLogo", "organizationDescription")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by url, logoLocation and description, so a JSON null and a missing key both leave them
   * null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): OrgProfile {
    var name: String? = null
    var url: String? = null
    var logoLocation: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property and its JSON key, since the two differ here.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "organizationName", reader)
        1 -> url = stringAdapter.fromJson(reader)
        2 -> logoLocation = stringAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, leaving any enclosing reader positioned at its next
    // key or element.
    reader.endObject()
    return OrgProfile(
        name = name ?: throw Util.missingProperty("name", "organizationName", reader),
        url = url,
        logoLocation = logoLocation,
        description = description
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrgProfile?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationName")
    nameAdapter.toJson(writer, value_.name)
    writer.name("organizationUrl")
    stringAdapter.toJson(writer, value_.url)
    writer.name("organizationLogo")
    stringAdapter.toJson(writer, value_.logoLocation)
    writer.name("organizationDescription")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * 32 is the exact length: 21 prefix characters, 10 for OrgProfile and one parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("OrgProfile").append(')')
  }
}
