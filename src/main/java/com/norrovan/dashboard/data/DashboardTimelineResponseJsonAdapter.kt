/*
 * Converts DashboardTimelineResponse to and from a JSON object with the keys programType and
 * timelineActions, where programType fills the type property. Both keys are required on read: a
 * null value fails at once with unexpectedNull, an absent one fails after the loop with
 * missingProperty, and unknown keys are skipped. Writing emits both keys in that fixed order.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ProgramType

class DashboardTimelineResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardTimelineResponse>() {
  /**
   * Index 0 is programType and 1 is timelineActions, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "programType",
    "timelineActions",
  )

  private val typeAdapter: JsonAdapter<ProgramType> = moshi.adapter(ProgramType::class.java, emptySet(), "type")
  private val timelineActionsAdapter: JsonAdapter<List<TimelineData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TimelineData::class.java), emptySet(), "timelineActions")

  override fun fromJson(
    reader: JsonReader,
  ): DashboardTimelineResponse {
    reader.beginObject()
    var type: ProgramType? = null
    var timelineActions: List<TimelineData>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "programType", reader)
        1 -> timelineActions = timelineActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timelineActions", "timelineActions", reader)
        -1 -> {
          // selectName does not consume an unmatched name, so it is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardTimelineResponse(
      type = type ?: throw Util.missingProperty("type", "programType", reader),
      timelineActions = timelineActions ?: throw Util.missingProperty("timelineActions", "timelineActions", reader),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: DashboardTimelineResponse?,
  ) {
    value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("programType")
    typeAdapter.toJson(writer, value_.type)
    writer.name("timelineActions")
    timelineActionsAdapter.toJson(writer, value_.timelineActions)
    writer.endObject()
  }

  /**
   * 47 is the exact length of GeneratedJsonAdapter(DashboardTimelineResponse).
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DashboardTimelineResponse").append(')')
    }
}
