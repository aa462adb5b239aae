/*
 * Converts ChatUserPlatformApiRemovePushTokenResponse to and from JSON with an optional token
 * string and a required nested user object. fromJson accepts names in any order, skips unknown
 * ones, lets a repeated name overwrite the earlier value, and builds the result only after
 * endObject. The user object is parsed by the adapter Moshi supplies for
 * ChatUserPushPlatformApiResponse. toJson writes token, then user.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatUserPlatformApiRemovePushTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatUserPlatformApiRemovePushTokenResponse>() {
  /**
   * Index 0 is token and index 1 is user, matching the selectName branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val userAdapter: JsonAdapter<ChatUserPushPlatformApiResponse> =
      moshi.adapter(ChatUserPushPlatformApiResponse::class.java, emptySet(), "user")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("ChatUserPlatformApiRemovePushTokenResponse").append(')') }

  override fun fromJson(reader: JsonReader): ChatUserPlatformApiRemovePushTokenResponse {
    var token: String? = null
    var user: ChatUserPushPlatformApiResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unchecked, so a JSON null and a missing token both leave token null.
        0 -> token = stringAdapter.fromJson(reader)
        1 -> user = userAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("user", "user", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body such as {"token":"t"} has no user and throws missingProperty.
    return ChatUserPlatformApiRemovePushTokenResponse(
        token = token,
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatUserPlatformApiRemovePushTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
