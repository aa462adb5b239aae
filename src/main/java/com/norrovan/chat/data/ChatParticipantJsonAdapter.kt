/*
 * Converts ChatParticipant values to and from a JSON object with six fixed keys. fromJson collects
 * each key into a local variable and skips keys it does not recognise. It builds the object only
 * after the whole JSON object is read, so a required key may appear anywhere. toJson always writes
 * all six keys in one fixed order.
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
public class ChatParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<ChatParticipant>() {
  /**
   * The key order fixes the index that selectName returns in fromJson, so reordering these keys
   * means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
      "jobTitle", "company", "profileImage")

  /**
   * This non-null string adapter serves both id and company, so a JSON null for either one throws
   * at once.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstName")

  public override fun fromJson(reader: JsonReader): ChatParticipant {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var jobTitle: String? = null
    var company: String? = null
    var profileImage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present but null fails here with unexpectedNull, while a key that is
        // absent fails later with missingProperty.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The four optional strings stay null when their key is missing or null.
        1 -> firstName = stringAdapter.fromJson(reader)
        2 -> lastName = stringAdapter.fromJson(reader)
        3 -> jobTitle = stringAdapter.fromJson(reader)
        4 -> company = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company", "company",
            reader)
        5 -> profileImage = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ChatParticipant(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        firstName = firstName,
        lastName = lastName,
        jobTitle = jobTitle,
        company = company ?: throw Util.missingProperty("company", "company", reader),
        profileImage = profileImage
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChatParticipant?) {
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
    writer.name("jobTitle")
    stringAdapter.toJson(writer, value_.jobTitle)
    writer.name("company")
    idAdapter.toJson(writer, value_.company)
    writer.name("profileImage")
    stringAdapter.toJson(writer, value_.profileImage)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of GeneratedJsonAdapter(ChatParticipant): 21 + 15 + 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatParticipant").append(')') }
}
