/*
 * Converts ChatPlatformApiError to and from a JSON object with a string message, an integer code
 * and a boolean error flag, all three required. fromJson reads each name through its own adapter,
 * skips unknown names and keeps the last value of a repeated one. It builds the result only after
 * endObject. toJson writes the three names in that fixed order.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatPlatformApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatPlatformApiError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "code", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Looked up with javaPrimitiveType, so these are adapters for the primitive int and boolean
   * rather than for the boxed classes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "error")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChatPlatformApiError").append(')') }

  override fun fromJson(reader: JsonReader): ChatPlatformApiError {
    var message: String? = null
    // Nullable locals let null mean "not yet seen", which the checks at construction turn into
    // missingProperty.
    var code: Int? = null
    var error: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        1 -> code = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        2 -> error = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("error", "error", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"message":"x","code":400} leaves error null, so missingProperty throws for error
    // and no object is built.
    return ChatPlatformApiError(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatPlatformApiError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("error")
    booleanAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
