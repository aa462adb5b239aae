/*
 * Maps OrgProfile to a JSON object whose keys are organizationName and organizationLogo rather
 * than the Kotlin property names. fromJson requires organizationName and leaves organizationLogo
 * null when it is missing. toJson writes both keys in that order.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EqualsOrHashCode",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER"
)
public class OrgProfileJsonAdapter(moshi: Moshi) : JsonAdapter<OrgProfile>() {
  /**
   * These are the JSON key names, not the property names; in the when below, index 0 is
   * organizationName and index 1 is organizationLogo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationName",
      "organizationLogo")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val logoLocationAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logoLocation")

  public override fun fromJson(reader: JsonReader): OrgProfile {
    var name: String? = null
    var logoLocation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Errors name both the property and its JSON key, such as name and organizationName, so a
        // failure points at the field as it appears in the JSON.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "organizationName", reader)
        1 -> logoLocation = logoLocationAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return OrgProfile(
        name = name ?: throw Util.missingProperty("name", "organizationName", reader),
        logoLocation = logoLocation
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrgProfile?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationName")
    nameAdapter.toJson(writer, value_.name)
    writer.name("organizationLogo")
    logoLocationAdapter.toJson(writer, value_.logoLocation)
    writer.endObject()
  }

  /**
   * 32 = 21 characters of GeneratedJsonAdapter( + 10 of OrgProfile + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("OrgProfile").append(')') }
}
