/*
 * Parses and writes OrganizationData by handing each nested value to its own adapter, which Moshi
 * resolves once in the constructor. fromJson walks the object key by key, delegates
 * sponsorProfile, profile and the attendees list, and skips keys it does not know. Only
 * sponsorProfile may be null or missing. id, profile and attendees must all be present and
 * non-null, though an empty attendees array is accepted.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OrganizationDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrganizationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sponsorProfile", "profile",
      "attendees")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Typed as nullable, so a JSON null sponsorProfile is stored as null rather than rejected.
   */
  private val nullableOrgSponsorProfileAdapter: JsonAdapter<OrgSponsorProfile?> =
      moshi.adapter(OrgSponsorProfile::class.java, emptySet(), "sponsorProfile")

  private val orgProfileAdapter: JsonAdapter<OrgProfile> = moshi.adapter(OrgProfile::class.java,
      emptySet(), "profile")

  /**
   * newParameterizedType builds the List<AttendeeData> type, so Moshi returns a list adapter that
   * parses each element with the AttendeeData adapter.
   */
  private val listOfAttendeeDataAdapter: JsonAdapter<List<AttendeeData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendeeData::class.java),
      emptySet(), "attendees")

  public override fun fromJson(reader: JsonReader): OrganizationData {
    var id: String? = null
    var sponsorProfile: OrgSponsorProfile? = null
    var profile: OrgProfile? = null
    var attendees: List<AttendeeData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> sponsorProfile = nullableOrgSponsorProfileAdapter.fromJson(reader)
        2 -> profile = orgProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        // A null attendees value throws, while [] gives an empty list.
        3 -> attendees = listOfAttendeeDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attendees", "attendees", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in order, so when both id and profile are missing, the error reports
    // id first.
    return OrganizationData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        sponsorProfile = sponsorProfile,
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
    writer.name("sponsorProfile")
    // A null sponsorProfile still goes through the nullable adapter, and its key name is always
    // written first.
    nullableOrgSponsorProfileAdapter.toJson(writer, value_.sponsorProfile)
    writer.name("profile")
    orgProfileAdapter.toJson(writer, value_.profile)
    writer.name("attendees")
    listOfAttendeeDataAdapter.toJson(writer, value_.attendees)
    writer.endObject()
  }

  /**
   * 38 = 21 prefix characters + 16 for OrganizationData + 1 parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrganizationData").append(')')
  }
}
