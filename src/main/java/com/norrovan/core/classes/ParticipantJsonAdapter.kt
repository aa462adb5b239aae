/*
 * Converts Participant to and from JSON with Moshi. Only id is required, and the seven other
 * strings accept either null or absence. Two properties use different JSON keys, company as
 * eventOrganization and profileImage as profilePictureLocation, both when read through options and
 * when written by toJson.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Participant>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "firstName", 
      "lastName", 
      "email", 
      "jobLevel", 
      "jobTitle", 
      "eventOrganization", 
      "profilePictureLocation")

  /**
   * Kept apart from stringAdapter because id is non-null; both are built from String::class.java
   * and differ only in declared nullability.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by all seven optional string properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Participant").append(')') }

  override fun fromJson(reader: JsonReader): Participant {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var jobLevel: String? = null
    var jobTitle: String? = null
    var company: String? = null
    var profileImage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the options list, so 6 is eventOrganization and 7 is
      // profilePictureLocation; unknown keys give -1 and are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Only id rejects an explicit null at this point.
          id = idAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // Null is kept as it is, and a repeated key overwrites the earlier value.
          firstName = stringAdapter.fromJson(reader)
        }
        2 -> {
          lastName = stringAdapter.fromJson(reader)
        }
        3 -> {
          email = stringAdapter.fromJson(reader)
        }
        4 -> {
          jobLevel = stringAdapter.fromJson(reader)
        }
        5 -> {
          jobTitle = stringAdapter.fromJson(reader)
        }
        6 -> {
          company = stringAdapter.fromJson(reader)
        }
        7 -> {
          profileImage = stringAdapter.fromJson(reader)
        }
        else -> {}
      }
    }
    reader.endObject()
    // An object without id throws missingProperty, while a missing optional key simply leaves that
    // property null.
    return Participant(
        id = id ?: throw Util.missingProperty("id",
            "id", reader),
        firstName = firstName,
        lastName = lastName,
        email = email,
        jobLevel = jobLevel,
        jobTitle = jobTitle,
        company = company,
        profileImage = profileImage
    )
  }

  /**
   * Writes all eight names in the same order as options, passing null optional values through to
   * stringAdapter.
   */
  override fun toJson(writer: JsonWriter, value_: Participant?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("jobLevel")
    stringAdapter.toJson(writer, value_.jobLevel)
    writer.name("jobTitle")
    stringAdapter.toJson(writer, value_.jobTitle)
    writer.name("eventOrganization")
    stringAdapter.toJson(writer, value_.company)
    writer.name("profilePictureLocation")
    stringAdapter.toJson(writer, value_.profileImage)
    writer.endObject()
  }
}
