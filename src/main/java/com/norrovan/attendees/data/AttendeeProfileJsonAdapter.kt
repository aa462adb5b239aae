/*
 * Turns a JSON object into an AttendeeProfile and back, writing keys in the same fixed order as
 * the option list. fromJson keeps one local per property and fills it as each known key arrives.
 * It skips unknown keys and then builds the profile, so only firstName is required. Moshi supplies
 * the nested adapters once, at construction, and every call reuses them.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantSubRole

public class AttendeeProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttendeeProfile>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson: "jobTitle" gives 2 and lands in jobTitle.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "jobTitle", "attendeeSubRoles", "attendeePictureLocation", "linkedin")

  private val firstNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * One nullable String adapter is shared by lastName, jobTitle, attendeePictureLocation and
   * linkedin.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "lastName")

  private val attendeeSubRolesAdapter: JsonAdapter<List<ParticipantSubRole>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantSubRole::class.java),
      emptySet(), "attendeeSubRoles")

  public override fun fromJson(reader: JsonReader): AttendeeProfile {
    var firstName: String? = null
    var lastName: String? = null
    var jobTitle: String? = null
    var attendeeSubRoles: List<ParticipantSubRole>? = null
    var attendeePictureLocation: String? = null
    var linkedin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A firstName that is present but null fails here at once, while an absent one is caught
        // after the object ends; a repeated key keeps its last value.
        0 -> firstName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        1 -> lastName = stringAdapter.fromJson(reader)
        2 -> jobTitle = stringAdapter.fromJson(reader)
        3 -> attendeeSubRoles = attendeeSubRolesAdapter.fromJson(reader)
        4 -> attendeePictureLocation = stringAdapter.fromJson(reader)
        5 -> linkedin = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the next selectName would start on it instead of on
          // a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttendeeProfile(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName,
        jobTitle = jobTitle,
        attendeeSubRoles = attendeeSubRoles,
        attendeePictureLocation = attendeePictureLocation,
        linkedin = linkedin
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttendeeProfile?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    firstNameAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("jobTitle")
    stringAdapter.toJson(writer, value_.jobTitle)
    writer.name("attendeeSubRoles")
    attendeeSubRolesAdapter.toJson(writer, value_.attendeeSubRoles)
    writer.name("attendeePictureLocation")
    stringAdapter.toJson(writer, value_.attendeePictureLocation)
    writer.name("linkedin")
    stringAdapter.toJson(writer, value_.linkedin)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 for
   * AttendeeProfile and the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AttendeeProfile").append(')')
  }
}
