/*
 * Converts SelectableExhibitorOrganizationResult to and from a JSON object with the keys id and
 * profile, handing each value to an adapter taken from the Moshi instance at construction.
 * fromJson accepts the keys in any order, collects them into nullable locals and builds the object
 * only after the closing brace. toJson writes the same two keys in a fixed order.
 */
package com.norrovan.selections.data

import app.selection2.SelectionRecipientOrganizationProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated code - do not modify
 */
class `SelectableListResult_SelectableExhibitorOrganizationResultJsonAdapter`(moshi: Moshi) :
  JsonAdapter<SelectableListResult.SelectableExhibitorOrganizationResult>() {
  /**
   * The order of names here sets the indices selectName returns: 0 for id, 1 for profile and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val profileAdapter: JsonAdapter<SelectionRecipientOrganizationProfile> =
      moshi.adapter(SelectionRecipientOrganizationProfile::class.java, emptySet(), "profile")

  override fun fromJson(reader: JsonReader): SelectableListResult.SelectableExhibitorOrganizationResult {
    var id: String? = null
    var profile: SelectionRecipientOrganizationProfile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier local, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here at once with unexpectedNull. This is separate from an
        // absent key, which fails only below, with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
      }
    }
    reader.endObject()
    // Presence is checked after endObject, so an object missing profile is read to its end and
    // only then rejected.
    return SelectableListResult.SelectableExhibitorOrganizationResult(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SelectableListResult.SelectableExhibitorOrganizationResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(").append("SelectableListResult.SelectableExhibitorOrganizationResult").append(')')
  }
}
