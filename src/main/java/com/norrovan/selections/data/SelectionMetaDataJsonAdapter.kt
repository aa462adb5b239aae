/*
 * Converts SelectionMetaData to and from JSON in the shape Moshi's code generation produces.
 * Reading records in a bit mask which of the five keys appeared. When all five were seen it calls
 * the primary constructor; otherwise it calls the Kotlin synthetic defaults constructor, found by
 * reflection and cached, so absent keys take the data class defaults. Writing always emits all
 * five keys. The nested adapters are resolved from the Moshi instance once, at construction.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SelectionMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionMetaData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sharedSavedSearches",
      "selectedVsSharingNorleVikMap", "selectionSharingProgramParticipants",
      "sameOrgNorleVikMap", "defaultMetaData")

  private val nullableListOfNullableSelectionSavedListAdapter:
      JsonAdapter<List<SelectionSavedList>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SelectionSavedList::class.java), emptySet(), "sharedSavedSearches")

  private val mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Set::class.java, String::class.java)), emptySet(),
      "selectedVsSharingNorleVikMap")

  private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "selectionSharingProgramParticipants")

  private val mapOfStringSelectionParticipantShortProfileAdapter: JsonAdapter<Map<String, SelectionParticipantShortProfile>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SelectionParticipantShortProfile::class.java), emptySet(), "sameOrgNorleVikMap")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "defaultMetaData")

  /**
   * Cached on first use of the defaults path; a racing second lookup only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<SelectionMetaData>? = null

  /**
   * Capacity 39 is exactly the length of "GeneratedJsonAdapter(SelectionMetaData)": 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("SelectionMetaData").append(')')
  }

  override fun fromJson(reader: JsonReader): SelectionMetaData {
    var sharedSavedSearches: List<SelectionSavedList>? = null
    var selectedVsSharingNorleVikMap: Map<String, Set<String>>? = null
    var selectionSharingProgramParticipants: Set<String>? = null
    var sameOrgNorleVikMap: Map<String, SelectionParticipantShortProfile>? = null
    // Because it starts as false instead of null, the reflective call below can unbox it into the
    // primitive boolean parameter when the key is absent; the mask bit still makes the constructor
    // use the declared default.
    var defaultMetaData: Boolean? = false
    // Each bit still set to 1 means the field has not been read; bit 0 is sharedSavedSearches, up
    // to bit 4 for defaultMetaData.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with a JSON null fails here instead of falling back to the default.
          sharedSavedSearches = nullableListOfNullableSelectionSavedListAdapter.fromJson(reader)
              ?: throw unexpectedNull("sharedSavedSearches", "sharedSavedSearches", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          selectedVsSharingNorleVikMap =
                  mapOfStringSetOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("selectedVsSharingNorleVikMap", "selectedVsSharingNorleVikMap", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          selectionSharingProgramParticipants = setOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("selectionSharingProgramParticipants",
              "selectionSharingProgramParticipants", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sameOrgNorleVikMap =
                  mapOfStringSelectionParticipantShortProfileAdapter.fromJson(reader) ?: throw unexpectedNull("sameOrgNorleVikMap", "sameOrgNorleVikMap", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          defaultMetaData = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("defaultMetaData",
              "defaultMetaData", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0-4 are all cleared, so every key appeared. Example: if only
    // sharedSavedSearches is read, -1 and 0xfffffffe gives 0xfffffffe, which differs, so the
    // defaults path runs with bits 1-4 still set.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SelectionMetaData(
          sharedSavedSearches = sharedSavedSearches as List<SelectionSavedList>,
          selectedVsSharingNorleVikMap = selectedVsSharingNorleVikMap as Map<String, Set<String>>,
          selectionSharingProgramParticipants = selectionSharingProgramParticipants as Set<String>,
          sameOrgNorleVikMap = sameOrgNorleVikMap as Map<String, SelectionParticipantShortProfile>,
          defaultMetaData = defaultMetaData!!
      )
    } else {
      // The lookup matches the synthetic constructor Kotlin emits for default arguments: the five
      // fields, the Int mask and a DefaultConstructorMarker, which is passed as null below.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<SelectionMetaData> = this.constructorRef ?:
      SelectionMetaData::class.java.getDeclaredConstructor(
          List::class.java,
          Map::class.java,
          Set::class.java,
          Map::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it; }
      return localConstructor.newInstance(
          sharedSavedSearches,
          selectedVsSharingNorleVikMap,
          selectionSharingProgramParticipants,
          sameOrgNorleVikMap,
          defaultMetaData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SelectionMetaData?) {
    // Nulls are rejected; callers that need them wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as options, and none is omitted even when it holds its
    // default.
    writer.name("sharedSavedSearches")
    nullableListOfNullableSelectionSavedListAdapter.toJson(writer, value.sharedSavedSearches)
    writer.name("selectedVsSharingNorleVikMap")
    mapOfStringSetOfStringAdapter.toJson(writer, value.selectedVsSharingNorleVikMap)
    writer.name("selectionSharingProgramParticipants")
    setOfStringAdapter.toJson(writer, value.selectionSharingProgramParticipants)
    writer.name("sameOrgNorleVikMap")
    mapOfStringSelectionParticipantShortProfileAdapter.toJson(writer, value.sameOrgNorleVikMap)
    writer.name("defaultMetaData")
    booleanAdapter.toJson(writer, value.defaultMetaData)
    writer.endObject()
  }
}
