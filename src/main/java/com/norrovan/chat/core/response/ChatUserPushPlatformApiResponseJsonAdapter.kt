/*
 * Converts ChatUserPushPlatformApiResponse to and from a JSON object whose only recognised name is
 * user_id. fromJson skips every other name, keeps the last user_id if the name repeats, and throws
 * when user_id is null or absent. toJson writes user_id alone. The nested user objects in the
 * push-token responses are read and written in this shape.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatUserPushPlatformApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatUserPushPlatformApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userID")

  /**
   * Capacity 53 is the exact length of the result: 21 for the prefix, 31 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ChatUserPushPlatformApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): ChatUserPushPlatformApiResponse {
    var userID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userID = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userID", "user_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"user_id":"u1","x":1} skips x and yields userID u1, while {} throws
    // missingProperty.
    return ChatUserPushPlatformApiResponse(
        userID = userID ?: throw Util.missingProperty("userID", "user_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatUserPushPlatformApiResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userID)
    writer.endObject()
  }
}
