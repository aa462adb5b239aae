/*
 * Reads and writes TalteTixParticipationData as a JSON object while keeping the class's Kotlin
 * defaults for role and displayRoleOnTalteTixItem. fromJson records in a bit mask which of those
 * two keys were present. If both were present, it calls the normal constructor. Otherwise it calls
 * the synthetic defaults constructor through reflection and passes the mask so Kotlin fills in the
 * missing values. That constructor is looked up once and cached in constructorRef, and toJson
 * always writes all five keys.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TalteTixParticipationDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<TalteTixParticipationData>() {
  /**
   * Index order 0 to 4 also matches the constructor parameter positions that the mask bits refer
   * to, so role is bit 2 and the display flag is bit 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "eventParticipantId", "role",
      "displayOrder", "displayRoleOnTalteTixItem")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "displaySequence")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "displayRoleOnTalteTixItem")

  /**
   * Volatile so a constructor cached by one thread is visible to the others. Concurrent first
   * calls may each look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<TalteTixParticipationData>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TalteTixParticipationData").append(')')
    }

  override fun fromJson(reader: JsonReader): TalteTixParticipationData {
    var id: String? = null
    var eventParticipantId: String? = null
    var role: String? = null
    var displaySequence: Int? = null
    // When the key is absent, this value reaches the defaults constructor unchanged, and the
    // still-set bit 4 makes Kotlin use the declared true instead.
    var displayRoleOnTalteTixItem: Boolean? = false
    // Starts with every bit set, where a set bit means "use the default for this parameter". Only
    // bits 2 and 4 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> eventParticipantId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventParticipantId", "eventParticipantId",
                reader)
        2 -> {
          role = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("role", "role", reader)
          // Clears bit 2 (0x4) because role was supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> displaySequence = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displaySequence", "displayOrder", reader)
        4 -> {
          displayRoleOnTalteTixItem = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayRoleOnTalteTixItem",
              "displayRoleOnTalteTixItem", reader)
          // Clears bit 4 (0x10) because the flag was supplied.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffeb is -1 with bits 2 and 4 cleared, so both defaulted keys were read, which is why
    // role can be cast and the flag unwrapped here. For example, JSON with role but no flag leaves
    // mask0 at 0xfffffffb and takes the reflective path.
    return if (mask0 == 0xffffffeb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TalteTixParticipationData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
        role = role as String,
        displaySequence = displaySequence ?: throw Util.missingProperty("displaySequence", "displayOrder", reader),
        displayRoleOnTalteTixItem = displayRoleOnTalteTixItem!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached for subsequent invocations)
      val localConstructor: Constructor<TalteTixParticipationData> = this.constructorRef ?:
          TalteTixParticipationData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's layout: the five properties, then the mask,
      // then null for the marker. A null role arrives only when bit 2 is set, so it is replaced by
      // the default. Required fields are checked before the call, so missingProperty throws before
      // any instance is created.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          eventParticipantId ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
          role,
          displaySequence ?: throw Util.missingProperty("displaySequence", "displayOrder", reader),
          displayRoleOnTalteTixItem,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, so a role or flag that came from its default still appears in the
   * output.
   */
  override fun toJson(writer: JsonWriter, value_: TalteTixParticipationData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("eventParticipantId")
    stringAdapter.toJson(writer, value_.eventParticipantId)
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("displayOrder")
    intAdapter.toJson(writer, value_.displaySequence)
    writer.name("displayRoleOnTalteTixItem")
    booleanAdapter.toJson(writer, value_.displayRoleOnTalteTixItem)
    writer.endObject()
  }
}
