/*
 * Converts TimelineStatusAction to and from a JSON object with Moshi, mapping the JSON key
 * dashboardActionType onto the type property and the other eight keys onto properties of the same
 * name. The constructor resolves one delegate adapter per property, and every fromJson and toJson
 * call reuses them. fromJson matches each key to an index in options and keeps the value in a
 * local. It also records in mask0 whether appliesTo and metadata, the two properties with
 * defaults, were present. It then builds the object either directly or through the Kotlin defaults
 * constructor, whose reflective lookup is cached in constructorRef.
 */
package com.norrovan.dashboard.data

import app.event.model.ParticipantType
import com.norrovan.core.classes.TimelineActionTimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import dashboard2.ActionButtonState
import dashboard2.StateStatus
import dashboard2.TimelineAction
import kotlin.jvm.internal.DefaultConstructorMarker
import app.ui.listeners.AgendaTypeAdapter
import app.ui.CompletionState
import java.lang.reflect.Constructor

class TimelineStatusActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimelineStatusAction>() {
  /**
   * Order matters here: selectName returns the index into this list, and the when branches in
   * fromJson are keyed by those indices, so reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dashboardActionType",
      "displayOrder", "appliesTo", "metadata", "activityStatus", "activityAction", "entityId",
      "time", "stateStatus")

  /**
   * The adapter is requested with an I18PlatformConstantEnum qualifier, so Moshi uses whatever
   * adapter is registered for that qualifier and type; the last argument only names the property
   * in error messages.
   */
  private val typeAdapter: JsonAdapter<AgendaTypeAdapter<TimelineAction>> =
      moshi.adapter<AgendaTypeAdapter<TimelineAction>>(Types.newParameterizedType(AgendaTypeAdapter::class.java,
      TimelineAction::class.java), setOf(I18PlatformConstantEnum(paths = arrayOf("timelineDashboardActionType",
      "commonDashboardActionType"))), "type")

  private val displayOrderAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "displayOrder")

  private val appliesToAdapter: JsonAdapter<ParticipantType> =
      moshi.adapter<ParticipantType>(ParticipantType::class.java, emptySet(), "appliesTo")

  private val metadataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "metadata")

  private val activityStatusAdapter:
      JsonAdapter<AgendaTypeAdapter<CompletionState>> =
      moshi.adapter<AgendaTypeAdapter<CompletionState>>(Types.newParameterizedType(AgendaTypeAdapter::class.java,
      CompletionState::class.java), setOf(I18PlatformConstantEnum(paths = arrayOf("activityStatus"))),
      "activityStatus")

  private val activityActionAdapter:
      JsonAdapter<AgendaTypeAdapter<ActionButtonState>?> =
      moshi.adapter<AgendaTypeAdapter<ActionButtonState>?>(Types.newParameterizedType(AgendaTypeAdapter::class.java,
      ActionButtonState::class.java), setOf(I18PlatformConstantEnum(paths = arrayOf("activityAction"))),
      "activityAction")

  private val entityIdAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "entityId")

  private val timeAdapter: JsonAdapter<TimelineActionTimeBound?> =
      moshi.adapter<TimelineActionTimeBound?>(TimelineActionTimeBound::class.java, emptySet(), "time")

  private val stateStatusAdapter:
      JsonAdapter<AgendaTypeAdapter<StateStatus>?> =
      moshi.adapter<AgendaTypeAdapter<StateStatus>?>(Types.newParameterizedType(AgendaTypeAdapter::class.java,
      StateStatus::class.java), setOf(I18PlatformConstantEnum(paths = arrayOf("stateStatus"))),
      "stateStatus")

  @Volatile
  private var constructorRef: Constructor<TimelineStatusAction>? = null

  /**
   * 42 is the exact length of the resulting string, used as the builder's initial capacity.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TimelineStatusAction").append(')') }

  public override fun fromJson(reader: JsonReader): TimelineStatusAction? {
    reader.beginObject()
    var type: AgendaTypeAdapter<TimelineAction>? = null
    var displayOrder: Int? = null
    var appliesTo: ParticipantType? = null
    var metadata: Map<String, Any>? = null
    var activityStatus: AgendaTypeAdapter<CompletionState>? = null
    var activityAction: AgendaTypeAdapter<ActionButtonState>? = null
    var entityId: String? = null
    var time: TimelineActionTimeBound? = null
    var stateStatus: AgendaTypeAdapter<StateStatus>? = null
    // mask0 starts with every bit set; bit 2 (appliesTo) and bit 3 (metadata), matching their
    // constructor positions, are cleared when the value is read, and a set bit tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required property throws at once through unexpectedNull, naming both
        // the Kotlin property and the JSON key; a missing key is caught after the loop by
        // missingProperty.
        0 -> {
          type = typeAdapter.fromJson(reader)
              ?: throw unexpectedNull("type", "dashboardActionType", reader)
        }
        1 -> {
          displayOrder = displayOrderAdapter.fromJson(reader)
              ?: throw unexpectedNull("displayOrder", "displayOrder", reader)
        }
        2 -> {
          appliesTo = appliesToAdapter.fromJson(reader)
              ?: throw unexpectedNull("appliesTo", "appliesTo", reader)
          // The bit is cleared only after the non-null check passes, so a cleared bit 2 guarantees
          // that appliesTo holds a value.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          metadata = metadataAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default while a missing key keeps it.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          activityStatus = activityStatusAdapter.fromJson(reader)
              ?: throw unexpectedNull("activityStatus", "activityStatus", reader)
        }
        // activityAction, entityId and time are nullable and have no defaults, so a null or
        // missing value is passed on as null and needs no mask bit.
        5 -> {
          activityAction = activityActionAdapter.fromJson(reader)
        }
        6 -> {
          entityId = entityIdAdapter.fromJson(reader)
        }
        7 -> {
          time = timeAdapter.fromJson(reader)
        }
        8 -> {
          stateStatus = stateStatusAdapter.fromJson(reader)
              ?: throw unexpectedNull("stateStatus", "stateStatus", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is every bit set except bits 2 and 3, meaning both appliesTo and metadata were
    // read. For example, with only appliesTo present the mask is 0xfffffffb, so the reflective
    // branch runs and metadata gets its default.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TimelineStatusAction(
          type = type ?: throw missingProperty("type", "dashboardActionType", reader),
          displayOrder = displayOrder ?: throw missingProperty("displayOrder", "displayOrder",
          reader),
          appliesTo = appliesTo as ParticipantType,
          metadata = metadata,
          activityStatus = activityStatus ?: throw missingProperty("activityStatus",
          "activityStatus", reader),
          activityAction = activityAction,
          entityId = entityId,
          time = time,
          stateStatus = stateStatus ?: throw missingProperty("stateStatus", "stateStatus", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lookup cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TimelineStatusAction> = this.constructorRef ?:
          TimelineStatusAction::class.java.getDeclaredConstructor(AgendaTypeAdapter::class.java,
          Int::class.javaPrimitiveType, ParticipantType::class.java, Map::class.java,
          AgendaTypeAdapter::class.java, AgendaTypeAdapter::class.java, String::class.java,
          TimelineActionTimeBound::class.java, AgendaTypeAdapter::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // Arguments follow the declared parameter order, followed by mask0 and a null marker;
      // parameters whose bit is still set receive their defaults, which is why appliesTo may be
      // passed as null here.
      return localConstructor.newInstance(
          type ?: throw missingProperty("type", "dashboardActionType", reader),
          displayOrder ?: throw missingProperty("displayOrder", "displayOrder", reader),
          appliesTo,
          metadata,
          activityStatus ?: throw missingProperty("activityStatus", "activityStatus", reader),
          activityAction,
          entityId,
          time,
          stateStatus ?: throw missingProperty("stateStatus", "stateStatus", reader),
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all nine keys in a fixed order, handing nullable values to their adapters as null; a
   * null root value throws unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: TimelineStatusAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dashboardActionType")
    typeAdapter.toJson(writer, value.type)
    writer.name("displayOrder")
    displayOrderAdapter.toJson(writer, value.displayOrder)
    writer.name("appliesTo")
    appliesToAdapter.toJson(writer, value.appliesTo)
    writer.name("metadata")
    metadataAdapter.toJson(writer, value.metadata)
    writer.name("activityStatus")
    activityStatusAdapter.toJson(writer, value.activityStatus)
    writer.name("activityAction")
    activityActionAdapter.toJson(writer, value.activityAction)
    writer.name("entityId")
    entityIdAdapter.toJson(writer, value.entityId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("stateStatus")
    stateStatusAdapter.toJson(writer, value.stateStatus)
    writer.endObject()
  }
}
