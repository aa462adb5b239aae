/*
 * Converts SelectionRecipientListFilterOptionsState to and from a JSON object with eight keys,
 * using one Moshi adapter per property, each resolved once when the adapter is built. fromJson
 * accepts keys in any order and skips unknown ones. It records in mask0 whether the two defaulted
 * properties, savedListWithDirtyState and sortType, were present. With both present it calls the
 * constructor directly; otherwise it calls a default-arguments constructor found by reflection and
 * cached. A required property fails with a missing-property error when absent and an
 * unexpected-null error when given as JSON null, and toJson writes every key in a fixed order.
 */
package com.norrovan.selections.data

import app.selection2.SearchText
import app.selection2.SelectionListType
import app.selection2.SortOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SelectionRecipientListFilterOptionsStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionRecipientListFilterOptionsState>() {
  /**
   * selectName returns an index into this list, and that index must match the when branches below.
   * The JSON keys fslId and viewTypeFilter feed the selectedFslId and selectedViewType properties,
   * so renaming a key means changing both this list and toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listType",
      "freeText", "fslId", "selectedSharedByNorleVikId", "viewTypeFilter",
      "secondaryFilterCriteria", "savedListWithDirtyState", "sortType")

  private val listTypeAdapter: JsonAdapter<SelectionListType> = moshi.adapter(SelectionListType::class.java,
      emptySet(), "listType")

  /**
   * Looked up with a qualifier annotation, so Moshi supplies the adapter registered for SearchText
   * under that qualifier rather than the plain type adapter. The secondary filter map and the
   * saved list below are looked up the same way.
   */
  private val freeTextAdapter: JsonAdapter<SearchText> = moshi.adapter(SearchText::class.java,
      setOf(SelectionSearchState()), "freeText")

  private val selectedFslIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "selectedFslId")

  private val selectedSharedByNorleVikIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "selectedSharedByNorleVikId")

  private val selectedViewTypeAdapter: JsonAdapter<SelectionScreenViewType?> = moshi.adapter(SelectionScreenViewType::class.java,
      emptySet(), "selectedViewType")

  private val secondaryFilterCriteriaAdapter: JsonAdapter<Map<String, List<String>>> = moshi.adapter(Types.newParameterizedType(Map::class.java,String::class.java,Types.newParameterizedType(List::class.java,String::class.java)),
      setOf(SelectionSecondaryFiltersJson()), "secondaryFilterCriteria")

  private val savedListWithDirtyStateAdapter: JsonAdapter<SelectionSavedListWithDirtyState?> = moshi.adapter(SelectionSavedListWithDirtyState::class.java,
      setOf(SelectionRecipientCriteriaSavedList()), "savedListWithDirtyState")

  private val sortTypeAdapter: JsonAdapter<SortOption> = moshi.adapter(SortOption::class.java, emptySet(),
      "sortType")

  @Volatile
  private var constructorCache: Constructor<SelectionRecipientListFilterOptionsState>? = null

  override fun fromJson(
          reader: JsonReader
      ): SelectionRecipientListFilterOptionsState? {
    var listType: SelectionListType? = null
    var freeText: SearchText? = null
    var selectedFslId: String? = null
    var selectedSharedByNorleVikId: String? = null
    var selectedViewType: SelectionScreenViewType? = null
    var secondaryFilterCriteria: Map<String, List<String>>? = null
    var savedListWithDirtyState: SelectionSavedListWithDirtyState? = null
    var sortType: SortOption? = null
    // All bits start set. Reading savedListWithDirtyState clears bit 0x80 and reading sortType
    // clears 0x100, and any bit still set tells the default-arguments constructor to use that
    // parameter's default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required key fails here with unexpectedNull, while an
          // absent key is only caught after the loop by missingProperty.
          listType = listTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listType", "listType",
              reader)
        }
        1 -> {
          freeText = freeTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeText", "freeText",
              reader)
        }
        2 -> {
          selectedFslId = selectedFslIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedFslId", "fslId",
              reader)
        }
        3 -> {
          selectedSharedByNorleVikId = selectedSharedByNorleVikIdAdapter.fromJson(reader)
        }
        4 -> {
          selectedViewType = selectedViewTypeAdapter.fromJson(reader)
        }
        5 -> {
          secondaryFilterCriteria = secondaryFilterCriteriaAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("secondaryFilterCriteria", "secondaryFilterCriteria",
              reader)
        }
        6 -> {
          savedListWithDirtyState = savedListWithDirtyStateAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null is kept
          // instead of being replaced by the default.
          mask0 = mask0 and 0x00000080.inv()
        }
        7 -> {
          sortType = sortTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortType", "sortType",
              reader)
          mask0 = mask0 and 0x00000100.inv()
        }
      }
    }
    // Example for the check below: with both keys present, mask0 is -1 with 0x80 and 0x100
    // cleared, which is 0xfffffe7f, so the direct path runs. With only savedListWithDirtyState
    // present it stays 0xffffff7f, so the reflective path runs and sortType gets its default.
    reader.endObject()
    // Both defaulted properties were read: the plain constructor is enough
    return if (mask0 == 0xfffffe7f.toInt()) {
      @Suppress("UNCHECKED_CAST")
      SelectionRecipientListFilterOptionsState(
          listType = listType ?: throw Util.missingProperty("listType", "listType", reader),
          freeText = freeText ?: throw Util.missingProperty("freeText", "freeText", reader),
          selectedFslId = selectedFslId ?: throw Util.missingProperty("selectedFslId", "fslId", reader),
          selectedSharedByNorleVikId = selectedSharedByNorleVikId,
          selectedViewType = selectedViewType,
          secondaryFilterCriteria = secondaryFilterCriteria ?: throw Util.missingProperty("secondaryFilterCriteria", "secondaryFilterCriteria", reader),
          savedListWithDirtyState = savedListWithDirtyState,
          sortType = sortType as SortOption
      )
    } else {
      // Some properties fall back to their defaults: use the synthetic default-arguments constructor
      val localConstructor: Constructor<SelectionRecipientListFilterOptionsState> =
          this.constructorCache ?:
          SelectionRecipientListFilterOptionsState::class.java.getDeclaredConstructor(
          SelectionListType::class.java, SearchText::class.java,String::class.java, String::class.java,
          String::class.java, SelectionScreenViewType::class.java, Map::class.java,
          SelectionSavedListWithDirtyState::class.java, SortOption::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorCache = it
          }
      // mask0 goes in unchanged so the constructor knows which parameters to default. Required
      // values are checked while the arguments are built, so a missing one throws before the
      // constructor runs.
      localConstructor.newInstance(
          listType ?: throw Util.missingProperty("listType", "listType", reader),
          freeText ?: throw Util.missingProperty("freeText", "freeText", reader),
          selectedFslId ?: throw Util.missingProperty("selectedFslId", "fslId", reader),
          null,
          selectedSharedByNorleVikId,
          selectedViewType,
          secondaryFilterCriteria ?: throw Util.missingProperty("secondaryFilterCriteria", "secondaryFilterCriteria", reader),
          savedListWithDirtyState,
          sortType,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * Writes all eight keys in the same order as the options list. Nullable values reach the writer
   * as null, and whether their names then appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: SelectionRecipientListFilterOptionsState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listType")
    listTypeAdapter.toJson(writer, value.listType)

    writer.name("freeText")
    freeTextAdapter.toJson(writer, value.freeText)

    writer.name("fslId")
    selectedFslIdAdapter.toJson(writer, value.selectedFslId)

    writer.name("selectedSharedByNorleVikId")
    selectedSharedByNorleVikIdAdapter.toJson(writer, value.selectedSharedByNorleVikId)

    writer.name("viewTypeFilter")
    selectedViewTypeAdapter.toJson(writer, value.selectedViewType)

    writer.name("secondaryFilterCriteria")
    secondaryFilterCriteriaAdapter.toJson(writer, value.secondaryFilterCriteria)

    writer.name("savedListWithDirtyState")
    savedListWithDirtyStateAdapter.toJson(writer, value.savedListWithDirtyState)

    writer.name("sortType")
    sortTypeAdapter.toJson(writer, value.sortType)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity 62 is the exact output length: 21 for "GeneratedJsonAdapter(", 40 for the class
    // name and 1 for the closing parenthesis.
    return buildString(62) {
        append("GeneratedJsonAdapter(").append("SelectionRecipientListFilterOptionsState").append(')')
      }
  }
}
