/*
 * Converts SelectableParticipantResult to and from JSON with the keys id, applicableTag,
 * isCancelled and profile. id, applicableTag and profile are required and non-null. isCancelled
 * may be left out, in which case the class default, false, applies. fromJson records in a bit mask
 * whether the defaultable key was seen, then picks between the plain constructor and a reflective
 * constructor that applies defaults. That reflective constructor is looked up once and cached in a
 * volatile field.
 */
package com.norrovan.selections.data

import app.event.model.ApplicableTag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated code - do not modify
 */
class `SelectableListResult_SelectableParticipantResultJsonAdapter`(moshi: Moshi) :
  JsonAdapter<SelectableListResult.SelectableParticipantResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "applicableTag",
      "isCancelled",
      "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val applicableTagAdapter: JsonAdapter<ApplicableTag> = moshi.adapter(ApplicableTag::class.java,
      emptySet(), "applicableTag")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCancelled")

  private val profileAdapter: JsonAdapter<SelectionRecipientParticipantProfile> =
      moshi.adapter(SelectionRecipientParticipantProfile::class.java, emptySet(), "profile")

  /**
   * Cached across calls. Threads that race on the first lookup each find an equivalent
   * constructor, so volatile only has to publish the reference.
   */
  @Volatile
  private var constructorRef: Constructor<SelectableListResult.SelectableParticipantResult>? =
      null

  override fun fromJson(reader: JsonReader): SelectableListResult.SelectableParticipantResult {
    var id: String? = null
    var applicableTag: ApplicableTag? = null
    // Starts as false rather than null, so isCancelled!! below cannot throw even when the key is
    // absent.
    var isCancelled: Boolean? = false
    var profile: SelectionRecipientParticipantProfile? = null
    reader.beginObject()
    // Each set bit marks a constructor parameter that still needs its default. -1 sets every bit,
    // and bit 2 (value 4) belongs to isCancelled, the third parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> applicableTag = applicableTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicableTag",
            "applicableTag", reader)
        2 -> {
          isCancelled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCancelled",
              "isCancelled", reader)
          // Clears bit 2: -1 and inv(4) is binary ...11111011, which is -5.
          mask0 = mask0 and (4).inv()
        }
        3 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
      }
    }
    reader.endObject()
    // -5 means isCancelled was read, so every parameter has a value and the ordinary constructor
    // is enough. A payload without isCancelled leaves mask0 at -1 and takes the reflective path.
    if (mask0 == -5) {
      return SelectableListResult.SelectableParticipantResult(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          applicableTag = applicableTag ?: throw Util.missingProperty("applicableTag",
              "applicableTag", reader),
          isCancelled = isCancelled!!,
          profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
      )
    } else {
      // The parameter types must match the primary constructor's order, followed by the Int mask
      // and the marker type; any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SelectableListResult.SelectableParticipantResult> =
          this.constructorRef ?:
          SelectableListResult.SelectableParticipantResult::class.java.getDeclaredConstructor(String::class.java,
          ApplicableTag::class.java, Boolean::class.javaPrimitiveType,
          SelectionRecipientParticipantProfile::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 with bit 2 still set makes this constructor ignore the false given for
      // isCancelled and apply the declared default instead. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          applicableTag ?: throw Util.missingProperty("applicableTag", "applicableTag", reader),
          isCancelled,
          profile ?: throw Util.missingProperty("profile", "profile", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SelectableListResult.SelectableParticipantResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("applicableTag")
    applicableTagAdapter.toJson(writer, value.applicableTag)
    writer.name("isCancelled")
    // isCancelled is written even when it equals the default, so this adapter's output always has
    // all four keys.
    booleanAdapter.toJson(writer, value.isCancelled)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("SelectableListResult.SelectableParticipantResult").append(')')
  }
}
