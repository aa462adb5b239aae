/*
 * Reads and writes ChatUserPlatformApiResponse as a JSON object with user_id and is_active.
 * fromJson skips unknown keys and throws if user_id is missing or null. is_active may be absent or
 * null, and either case gives a null isActive. toJson rejects a null value and writes both keys.
 */
package com.norrovan.chat.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatUserPlatformApiResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChatUserPlatformApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "is_active")

  private val userIDAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userID")

  /**
   * Uses the boxed Boolean type so that the adapter can carry null for a missing flag.
   */
  private val isActiveAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isActive")

  override fun fromJson(reader: JsonReader): ChatUserPlatformApiResponse? {
    var userID: String? = null
    var isActive: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userID = userIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID", "user_id",
            reader)
        // No null check here, unlike user_id: a JSON null or an absent key leaves isActive null.
        1 -> isActive = isActiveAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatUserPlatformApiResponse(
        userID = userID ?: throw Util.missingProperty("userID", "user_id", reader),
        isActive = isActive
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatUserPlatformApiResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    userIDAdapter.toJson(writer, value.userID)
    writer.name("is_active")
    isActiveAdapter.toJson(writer, value.isActive)
    writer.endObject()
  }

  /**
   * 21 characters for the prefix, 27 for the class name and 1 for the parenthesis make 49.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ChatUserPlatformApiResponse").append(')') }
}
