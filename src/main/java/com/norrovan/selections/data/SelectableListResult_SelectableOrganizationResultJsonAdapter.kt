/*
 * Converts SelectableOrganizationResult to and from a JSON object whose three keys, id, profile
 * and applicableTag, are all required and may not be null. fromJson reads keys in any order into
 * nullable locals and ignores unknown keys. It builds the object only after the whole object has
 * been read, raising missingProperty for any key that never appeared. toJson writes the three keys
 * in a fixed order through the same delegate adapters.
 */
package com.norrovan.selections.data

import app.event.model.ApplicableTag
import app.selection2.SelectionRecipientOrganizationProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated code - do not modify
 */
class `SelectableListResult_SelectableOrganizationResultJsonAdapter`(moshi: Moshi) :
  JsonAdapter<SelectableListResult.SelectableOrganizationResult>() {
  /**
   * Indices returned by selectName follow this list: 0 for id, 1 for profile, 2 for applicableTag.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "profile",
      "applicableTag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val profileAdapter: JsonAdapter<SelectionRecipientOrganizationProfile> =
      moshi.adapter(SelectionRecipientOrganizationProfile::class.java, emptySet(), "profile")

  private val applicableTagAdapter: JsonAdapter<ApplicableTag> = moshi.adapter(ApplicableTag::class.java,
      emptySet(), "applicableTag")

  override fun fromJson(reader: JsonReader): SelectableListResult.SelectableOrganizationResult {
    var id: String? = null
    var profile: SelectionRecipientOrganizationProfile? = null
    var applicableTag: ApplicableTag? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Both the name and its value must be skipped; otherwise the next selectName would land on
      // the unknown value instead of a key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        // An explicit null is rejected here. A repeated applicableTag key overwrites the earlier
        // value, so the last one wins.
        2 -> applicableTag = applicableTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicableTag",
            "applicableTag", reader)
      }
    }
    reader.endObject()
    // Example: {"id":"a","profile":{...}} with no applicableTag is read to its end, then fails
    // with missingProperty for applicableTag.
    return SelectableListResult.SelectableOrganizationResult(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        applicableTag = applicableTag ?: throw Util.missingProperty("applicableTag",
            "applicableTag", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SelectableListResult.SelectableOrganizationResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.name("applicableTag")
    // This reads the stored constructor property, which is non-null for this class, unlike the
    // exhibitor variant, whose getter throws.
    applicableTagAdapter.toJson(writer, value.applicableTag)
    writer.endObject()
  }

  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("SelectableListResult.SelectableOrganizationResult").append(')')
  }
}
