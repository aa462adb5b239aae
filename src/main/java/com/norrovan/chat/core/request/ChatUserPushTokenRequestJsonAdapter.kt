/*
 * Converts ChatUserPushTokenRequest to and from a JSON object holding one required string under
 * gcm_reg_token. fromJson walks the object's names, keeps the last gcm_reg_token value if the name
 * repeats, and skips every other name. It builds the request only after endObject, so a null or
 * absent token throws instead of producing an object. toJson writes that same single name back.
 */
package com.norrovan.chat.core.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatUserPushTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatUserPushTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gcm_reg_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "regToken")

  /**
   * Capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ChatUserPushTokenRequest").append(')') }

  override fun fromJson(reader: JsonReader): ChatUserPushTokenRequest {
    var regToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> regToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("regToken", "gcm_reg_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatUserPushTokenRequest(
        regToken = regToken ?: throw Util.missingProperty("regToken", "gcm_reg_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatUserPushTokenRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gcm_reg_token")
    stringAdapter.toJson(writer, value.regToken)
    writer.endObject()
  }
}
