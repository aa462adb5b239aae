/*
 * Converts CreateChatUserRequest to and from JSON, where user_id and nickname are required strings
 * and profile_url may be left out. fromJson records in a bitmask whether profile_url appeared. It
 * then calls the plain constructor when profile_url did appear, and Kotlin's default-argument
 * constructor when it did not, so the declared default fills the gap. That constructor is found by
 * reflection once and cached in constructorRef. toJson always writes all three names.
 */
package com.norrovan.chat.core.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateChatUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateChatUserRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "nickname",
      "profile_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userID")

  @Volatile
  private var constructorRef: Constructor<CreateChatUserRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CreateChatUserRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateChatUserRequest {
    var userID: String? = null
    var nickname: String? = null
    var profileURL: String? = null
    reader.beginObject()
    // All bits start set. Bit 2 stands for profileURL, the third parameter, and a set bit asks the
    // default-argument constructor to use that parameter's default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userID = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userID", "user_id", reader)
        1 -> nickname = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nickname", "nickname", reader)
        2 -> {
          profileURL = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("profileURL", "profile_url", reader)
          // Clears bit 2, giving -5 (0xfffffffb), so the value just read is used instead of the
          // default.
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means profile_url was read and passed its null check, so the cast below cannot see
    // null. Example: a body with only user_id and nickname leaves mask at -1, takes the reflective
    // path, and profileURL becomes an empty string.
    if (mask == 0xfffffffb.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return CreateChatUserRequest(
          userID = userID ?: throw Util.missingProperty("userID", "user_id", reader),
          nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
          profileURL = profileURL as String
      )
    }

    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<CreateChatUserRequest>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = CreateChatUserRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        userID ?: throw Util.missingProperty("userID", "user_id", reader),
        nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        profileURL,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateChatUserRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userID)
    writer.name("nickname")
    stringAdapter.toJson(writer, value.nickname)
    writer.name("profile_url")
    stringAdapter.toJson(writer, value.profileURL)
    writer.endObject()
  }
}
