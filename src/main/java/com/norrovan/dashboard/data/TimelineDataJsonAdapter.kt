/*
 * Converts TimelineData to and from a JSON object with the keys displayOrder and actions; the
 * actions key fills the statusActions property. Moshi supplies an int adapter and a
 * List<TimelineStatusAction> adapter at construction. fromJson passes each recognised key to its
 * adapter and skips all others. It builds the object only once both values are present.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

public class TimelineDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimelineData>() {
  /**
   * Order matters here: selectName returns 0 for displayOrder and 1 for actions, which matches the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayOrder", "actions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "displayOrder")

  /**
   * The list type is built with Types.newParameterizedType because a raw List class carries no
   * element type.
   */
  private val statusActionsAdapter: JsonAdapter<List<TimelineStatusAction>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, TimelineStatusAction::class.java), emptySet(),
      "statusActions")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): TimelineData {
    var displayOrder: Int? = null
    var statusActions: List<TimelineStatusAction>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> displayOrder = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayOrder", "displayOrder", reader)
        1 -> statusActions = statusActionsAdapter.fromJson(reader) ?: throw
            // Errors name both the property statusActions and the JSON key actions.
            Util.unexpectedNull("statusActions", "actions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"displayOrder": 2} on its own passes the first check and then throws a
    // missing-property error for statusActions.
    return TimelineData(
        displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder",
            reader),
        statusActions = statusActions ?: throw Util.missingProperty("statusActions", "actions",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimelineData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayOrder")
    intAdapter.toJson(writer, value_.displayOrder)
    writer.name("actions")
    statusActionsAdapter.toJson(writer, value_.statusActions)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TimelineData").append(')') }
}
