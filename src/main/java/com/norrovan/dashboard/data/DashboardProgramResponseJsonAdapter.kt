/*
 * Converts DashboardProgramResponse to and from JSON. Reading takes two passes over the same
 * object: a peeked copy of the reader goes whole to the ProgramData adapter, then the real reader
 * walks the object again and keeps only the five keys in options. Writing flattens four
 * ProgramData properties into the same object beside the response's own fields instead of nesting
 * them.
 */
package com.norrovan.dashboard.data

import com.norrovan.core.classes.ProgramConfig
import com.norrovan.core.classes.ProgramData
import com.norrovan.core.classes.NorleVik
import com.norrovan.core.classes.ProgramPrimaryHeaderImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ProgramStatus
import app.event.model.ProgramType
import dashboard2.DashboardActionDataType

class DashboardProgramResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardProgramResponse>() {
  /**
   * selectName returns the index of the matched key in this list, so the when branches in fromJson
   * depend on this order (0 is displayOrder, 4 is primaryHeaderImage).
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "displayOrder",
    "programActions",
    "timelineActions",
    "status",
    "primaryHeaderImage",
  )

  /**
   * This adapter is fed the entire enclosing object through peekJson, so ProgramData fields sit
   * flat beside the response keys.
   */
  private val programDataAdapter: JsonAdapter<ProgramData> = moshi.adapter(ProgramData::class.java, emptySet(), "programData")

  /**
   * The boxed Integer type lets a JSON null or missing displayOrder yield null instead of failing.
   */
  private val displayOrderAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "displayOrder")

  private val programActionsAdapter: JsonAdapter<List<DashboardActionData<DashboardActionDataType>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(DashboardActionData::class.java, DashboardActionDataType::class.java)), emptySet(),
      "programActions")

  private val timelineActionsAdapter: JsonAdapter<List<TimelineData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TimelineData::class.java), emptySet(),
      "timelineActions")

  private val statusAdapter: JsonAdapter<ProgramStatus> = moshi.adapter(ProgramStatus::class.java, emptySet(), "status")

  private val primaryHeaderImageAdapter: JsonAdapter<ProgramPrimaryHeaderImage?> = moshi.adapter(ProgramPrimaryHeaderImage::class.java, emptySet(), "primaryHeaderImage")

  /**
   * The next four adapters are used only by toJson, which writes these ProgramData properties as
   * top-level keys.
   */
  private val programTypeAdapter: JsonAdapter<ProgramType?> = moshi.adapter(ProgramType::class.java, emptySet(), "type")
  private val configAdapter: JsonAdapter<ProgramConfig?> = moshi.adapter(ProgramConfig::class.java, emptySet(), "config")
  private val organizationIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "myProgramOrganizationId")
  private val programParticipantsAdapter: JsonAdapter<List<NorleVik>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NorleVik::class.java), emptySet(), "programParticipants",)

  override fun fromJson(
    reader: JsonReader,
  ): DashboardProgramResponse {
    // peekJson must come before beginObject because the peeked reader starts at the same position
    // and consumes only its own copy, which leaves the outer reader free to read the object again.
    // A null ProgramData fails with unexpectedNull.
    reader.peekJson().let { peeked ->
      val programData =
        programDataAdapter.fromJson(peeked) ?: throw Util.unexpectedNull(
          "programData",
          "programData",
          peeked,
        )
      reader.beginObject()
      var displayOrder: Int? = null
      var programActions: List<DashboardActionData<DashboardActionDataType>>? = null
      var timelineActions: List<TimelineData>? = null
      var status: ProgramStatus? = null
      var primaryHeaderImage: ProgramPrimaryHeaderImage? = null
      // Only keys in options are captured; any other key, including those ProgramData already read
      // from the peek, falls to -1 and is skipped.
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> displayOrder = displayOrderAdapter.fromJson(reader)
          1 -> programActions = programActionsAdapter.fromJson(reader)
          2 -> timelineActions = timelineActionsAdapter.fromJson(reader)
          // status is the only required key among the five: an explicit null fails here, and an
          // absent key fails after the loop with missingProperty.
          3 ->
            status =
              statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
          4 -> primaryHeaderImage = primaryHeaderImageAdapter.fromJson(reader)
          -1 -> {
            // selectName leaves an unmatched name unread, so both the name and its value must be
            // skipped to keep the reader aligned.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return DashboardProgramResponse(
        programData = programData,
        displayOrder = displayOrder,
        programActions = programActions,
        timelineActions = timelineActions,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        primaryHeaderImage = primaryHeaderImage,
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: DashboardProgramResponse?,
  ) {
    value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("displayOrder")
    displayOrderAdapter.toJson(writer, value_.displayOrder)
    writer.name("programActions")
    programActionsAdapter.toJson(writer, value_.programActions)
    writer.name("timelineActions")
    timelineActionsAdapter.toJson(writer, value_.timelineActions)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("primaryHeaderImage")
    primaryHeaderImageAdapter.toJson(writer, value_.primaryHeaderImage)
    // The ProgramData properties follow as top-level keys, and only these four are written.
    writer.name("programType")
    programTypeAdapter.toJson(writer, value_.programData.type)
    writer.name("config")
    configAdapter.toJson(writer, value_.programData.config)
    writer.name("programOrganizationId")
    organizationIdAdapter.toJson(writer, value_.programData.myProgramOrganizationId)
    writer.name("programParticipants")
    programParticipantsAdapter.toJson(writer, value_.programData.programParticipants)
    writer.endObject()
  }

  /**
   * 46 is the exact length of GeneratedJsonAdapter(DashboardProgramResponse): 21 + 24 + 1
   * characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DashboardProgramResponse").append(')')
    }
}
