/*
 * Reads and writes OrganizationData as an object with the keys id, profile and attendees, all
 * three required. Nested values are passed to other adapters: profile goes to the adapter Moshi
 * supplies for OrgProfile, and attendees goes to a List<AttendeeData> adapter. A change to those
 * types therefore changes the nested JSON without touching this class.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EqualsOrHashCode",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER"
)
public class OrganizationDataJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "profile", "attendees")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val profileAdapter: JsonAdapter<OrgProfile> = moshi.adapter(OrgProfile::class.java,
      emptySet(), "profile")

  /**
   * Types.newParameterizedType keeps the element type, so each list element is converted as
   * AttendeeData.
   */
  private val attendeesAdapter: JsonAdapter<List<AttendeeData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendeeData::class.java),
      emptySet(), "attendees")

  public override fun fromJson(reader: JsonReader): OrganizationData {
    var id: String? = null
    var profile: OrgProfile? = null
    var attendees: List<AttendeeData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A null profile or attendees is rejected rather than given a default, while an empty
        // attendees array [] is accepted and yields an empty list.
        1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        2 -> attendees = attendeesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendees",
            "attendees", reader)
      }
    }
    reader.endObject()
    // Every required key must have appeared by this point; if a key repeats, the last value read
    // wins.
    return OrganizationData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        attendees = attendees ?: throw Util.missingProperty("attendees", "attendees", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrganizationData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("profile")
    profileAdapter.toJson(writer, value_.profile)
    writer.name("attendees")
    attendeesAdapter.toJson(writer, value_.attendees)
    writer.endObject()
  }

  /**
   * 38 = 21 + 16 for OrganizationData + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrganizationData").append(')')
      }
}
