/*
 * Maps FeedbackFormRequestCommonData to and from a JSON object with four keys. id and uiVersion
 * are optional and may be absent or null, while feedbackFormId and profile must be present and
 * non-null or reading throws. Each field has its own adapter, chosen once from the shared Moshi
 * instance, and fromJson fills nullable locals before one constructor call after endObject. toJson
 * always emits the four names in declaration order.
 */
package com.norrovan.feedback.data.request

import com.norrovan.formbuilder.DynamicFormRequestNode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedbackFormRequestCommonDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeedbackFormRequestCommonData>() {
  /**
   * Indexes 0 to 3 follow this order and must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion",
      "feedbackFormId", "profile")

  /**
   * Typed nullable and used only for id; feedbackFormId has its own non-null adapter so its null
   * checks stay separate.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * javaObjectType requests the boxed Integer type, so a JSON null can become a null uiVersion
   * instead of failing as a primitive int.
   */
  private val uiVersionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "uiVersion")

  private val feedbackFormIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "feedbackFormId")

  /**
   * Built as List of DynamicFormRequestNode, so how each element reads and writes depends on
   * whatever adapter Moshi finds for that node type.
   */
  private val profileAdapter: JsonAdapter<List<DynamicFormRequestNode>> = moshi.adapter(Types.newParameterizedType(List::class.java, DynamicFormRequestNode::class.java), emptySet(), "profile")

  override fun fromJson(reader: JsonReader): FeedbackFormRequestCommonData {
    var id: String? = null
    var uiVersion: Int? = null
    var feedbackFormId: String? = null
    var profile: List<DynamicFormRequestNode>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Absence and an explicit null both leave id and uiVersion null, with no error.
        0 -> id = stringAdapter.fromJson(reader)
        1 -> uiVersion = uiVersionAdapter.fromJson(reader)
        // Unlike index 0, a null here throws at once, naming feedbackFormId in the error.
        2 -> feedbackFormId = feedbackFormIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "feedbackFormId", "feedbackFormId", reader)
        3 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only feedbackFormId and profile need presence checks; the optional fields pass through as
    // read.
    return FeedbackFormRequestCommonData(
        id = id,
        uiVersion = uiVersion,
        feedbackFormId = feedbackFormId ?: throw Util.missingProperty("feedbackFormId",
            "feedbackFormId", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FeedbackFormRequestCommonData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // A null id or uiVersion is handed to the writer; whether the key then appears depends on the
    // writer's serializeNulls setting.
    stringAdapter.toJson(writer, value.id)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value.uiVersion)
    writer.name("feedbackFormId")
    feedbackFormIdAdapter.toJson(writer, value.feedbackFormId)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target type.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("FeedbackFormRequestCommonData").append(')')
    }
}
