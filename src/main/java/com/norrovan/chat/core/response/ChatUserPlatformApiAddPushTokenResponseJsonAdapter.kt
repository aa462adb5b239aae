/*
 * Converts ChatUserPlatformApiAddPushTokenResponse to and from JSON with optional token and type
 * strings and a required nested user object. fromJson reads names in any order and skips unknown
 * ones. It parses user through the adapter Moshi supplies for ChatUserPushPlatformApiResponse, so
 * that object's own rules, such as a required user_id, apply inside it. The result is built only
 * after endObject. toJson writes token, type and user in that order.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatUserPlatformApiAddPushTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatUserPlatformApiAddPushTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "type", "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Resolved once, when this adapter is built, not on each fromJson call.
   */
  private val userAdapter: JsonAdapter<ChatUserPushPlatformApiResponse> =
      moshi.adapter(ChatUserPushPlatformApiResponse::class.java, emptySet(), "user")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ChatUserPlatformApiAddPushTokenResponse").append(')') }

  override fun fromJson(reader: JsonReader): ChatUserPlatformApiAddPushTokenResponse {
    var token: String? = null
    var type: String? = null
    var user: ChatUserPushPlatformApiResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both token and type skip the null check, so a JSON null and an absent name each give
        // null.
        0 -> token = stringAdapter.fromJson(reader)
        1 -> type = stringAdapter.fromJson(reader)
        2 -> user = userAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("user", "user", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response that lacks user throws missingProperty even when token and type are present.
    return ChatUserPlatformApiAddPushTokenResponse(
        token = token,
        type = type,
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatUserPlatformApiAddPushTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
