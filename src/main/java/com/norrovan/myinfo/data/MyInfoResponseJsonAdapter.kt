/*
 * Converts MyInfoResponse to and from JSON with Moshi, reading keys in any order and writing them
 * in a fixed order. The constructor looks up one delegate adapter per value type, and fromJson and
 * toJson reuse them on every call. fromJson collects fields into nullable locals, then checks the
 * four required ones after the object closes.
 */
package com.norrovan.myinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.form.FormElement2

class MyInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyInfoResponse>() {
  /**
   * selectName returns the index into this list, so 0 is id through 6 for reviewRequired, matching
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "registrationId",
      "profile", "uiVersion", "firstName", "lastName", "reviewRequired")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Builds the type List<FormElement2<out Any>> so Moshi resolves an element adapter for the
   * profile list.
   */
  private val listOfFormElement2OfAnyAdapter: JsonAdapter<List<FormElement2<*>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java))),
      emptySet(), "profile")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "uiVersion")

  /**
   * Shared by firstName and lastName, and lets JSON null through as Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  /**
   * javaObjectType asks for the boxed Boolean so a null value can be held.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "reviewRequired")

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(MyInfoResponse)") }

  @Suppress("Unchecked")
  override fun fromJson(reader: JsonReader): MyInfoResponse {
    reader.beginObject()
    var id: String? = null
    var registrationId: String? = null
    var profile: List<FormElement2<*>>? = null
    var uiVersion: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var reviewRequired: Boolean? = null
    // Keys may come in any order; a key seen twice keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key present with a JSON null fails here at once, while an absent one is
        // caught after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> registrationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registrationId", "registrationId", reader)
        2 -> profile = listOfFormElement2OfAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profile", "profile", reader)
        3 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
              "uiVersion", reader)
        // Optional fields accept null and stay null when absent.
        4 -> firstName = nullableStringAdapter.fromJson(reader)
        5 -> lastName = nullableStringAdapter.fromJson(reader)
        6 -> reviewRequired = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each check throws missingProperty for an absent key and smart-casts the local to non-null
    // for the constructor call.
    id ?: throw Util.missingProperty("id", "id", reader)
    registrationId ?: throw Util.missingProperty("registrationId", "registrationId", reader)
    profile ?: throw Util.missingProperty("profile", "profile", reader)
    uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    return MyInfoResponse(
        id = id,
        registrationId = registrationId,
        profile = profile,
        uiVersion = uiVersion,
        firstName = firstName,
        lastName = lastName,
        reviewRequired = reviewRequired
    )
  }

  override fun toJson(writer: JsonWriter, value: MyInfoResponse?) {
    // Null is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in declaration order whatever order they were read in.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("registrationId")
    stringAdapter.toJson(writer, value.registrationId)

    writer.name("profile")
    listOfFormElement2OfAnyAdapter.toJson(writer, value.profile)

    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)

    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)

    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)

    writer.name("reviewRequired")
    nullableBooleanAdapter.toJson(writer, value.reviewRequired)

    writer.endObject()
  }
}
