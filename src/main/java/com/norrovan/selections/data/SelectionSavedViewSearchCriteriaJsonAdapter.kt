/*
 * Reads and writes SelectionSavedViewSearchCriteria as a JSON object keyed by wire names,
 * including viewTypeFilter and freeText for viewType and searchText. fromJson makes one pass,
 * sending each recognised key by its index in options to a delegate adapter that Moshi supplies at
 * construction. It skips unknown keys and then builds the object, with fslId as the only required,
 * non-null property. toJson writes all seven keys in a fixed order. SelectionSavedListJsonAdapter
 * also feeds it a peeked copy of a larger object, and the unknown-key skip lets it pick out just
 * these seven keys.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelectionSavedViewSearchCriteriaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelectionSavedViewSearchCriteria>() {
    /**
     * Index order must match the when branches, from 0 for secondaryFilters through 6 for
     * fieldMappingFilterCriteria.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "secondaryFilters",
            "viewTypeFilter",
            "freeText",
            "predefinedFilter",
            "fslId",
            "secondaryFilterCriteria",
            "fieldMappingFilterCriteria",
        )

    /**
     * Built from a parameterized Map<String, List<String>> type so Moshi chooses collection
     * adapters for the nested lists.
     */
    private val nullableMutableMapOfStringListOfStringAdapter:
        JsonAdapter<Map<String, List<String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    String::class.java,
                ),
            ),
            emptySet(),
            "secondaryFilters",
        )

    private val nullableSelectionScreenViewTypeAdapter:
        JsonAdapter<SelectionScreenViewType?> =
        moshi.adapter(
            SelectionScreenViewType::class.java,
            emptySet(),
            "viewType",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "searchText",
        )

    private val nullableSearchCriteriaPredefinedFilterAdapter:
        JsonAdapter<SearchCriteriaPredefinedFilter?> =
        moshi.adapter(
            SearchCriteriaPredefinedFilter::class.java,
            emptySet(),
            "predefinedFilter",
        )

    /**
     * Non-null String adapter for the one required property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "fslId",
        )

    private val nullableSelectionFilterCriteriaAdapter:
        JsonAdapter<SelectionFilterCriteria?> =
        moshi.adapter(
            SelectionFilterCriteria::class.java,
            emptySet(),
            "secondaryFilterCriteria",
        )

    /**
     * Typed as Any, so reading yields Moshi's generic value representation of the JSON: maps,
     * lists, strings, numbers or booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "fieldMappingFilterCriteria",
        )

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): SelectionSavedViewSearchCriteria {
        // Every holder starts null, and every property except fslId may stay null. If a key
        // repeats, the last value wins.
        var secondaryFilters: Map<String, List<String>>? = null
        var viewType: SelectionScreenViewType? = null
        var searchText: String? = null
        var predefinedFilter: SearchCriteriaPredefinedFilter? = null
        var fslId: String? = null
        var secondaryFilterCriteria: SelectionFilterCriteria? = null
        var fieldMappingFilterCriteria: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    secondaryFilters =
                        nullableMutableMapOfStringListOfStringAdapter.fromJson(reader)

                1 ->
                    viewType = nullableSelectionScreenViewTypeAdapter.fromJson(reader)

                2 ->
                    searchText = nullableStringAdapter.fromJson(reader)

                3 ->
                    predefinedFilter =
                        nullableSearchCriteriaPredefinedFilterAdapter.fromJson(reader)

                // An explicit null for fslId throws unexpectedNull here, while an absent key
                // throws missingProperty after the loop.
                4 ->
                    fslId =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("fslId", "fslId", reader)

                5 ->
                    secondaryFilterCriteria =
                        nullableSelectionFilterCriteriaAdapter.fromJson(reader)

                // The generic adapter returns numbers as Double, so an integer 3 reads back as
                // 3.0.
                6 ->
                    fieldMappingFilterCriteria =
                        nullableAnyAdapter.fromJson(
                            reader,
                        )

                -1 -> {
                    // Skipping the name and value together keeps the reader on the next key. This
                    // is also how the list-level keys are ignored when the flattened object is
                    // passed in.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"freeText":"abc"} arrives here with fslId null and throws missingProperty for
        // fslId.
        return SelectionSavedViewSearchCriteria(
            secondaryFilters = secondaryFilters,
            viewType = viewType,
            searchText = searchText,
            predefinedFilter = predefinedFilter,
            fslId = fslId ?: throw Util.missingProperty("fslId", "fslId", reader),
            secondaryFilterCriteria = secondaryFilterCriteria,
            fieldMappingFilterCriteria = fieldMappingFilterCriteria,
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(
        writer: JsonWriter,
        value: SelectionSavedViewSearchCriteria?,
    ) {
        // Null is refused here; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Keys are written in the same order as options. Null values are kept or dropped according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("secondaryFilters")
        nullableMutableMapOfStringListOfStringAdapter.toJson(
            writer,
            value.secondaryFilters,
        )
        writer.name("viewTypeFilter")
        nullableSelectionScreenViewTypeAdapter.toJson(
            writer,
            value.viewType,
        )
        writer.name("freeText")
        nullableStringAdapter.toJson(
            writer,
            value.searchText,
        )
        writer.name("predefinedFilter")
        nullableSearchCriteriaPredefinedFilterAdapter.toJson(
            writer,
            value.predefinedFilter,
        )
        writer.name("fslId")
        stringAdapter.toJson(
            writer,
            value.fslId,
        )
        writer.name("secondaryFilterCriteria")
        nullableSelectionFilterCriteriaAdapter.toJson(
            writer,
            value.secondaryFilterCriteria,
        )
        writer.name("fieldMappingFilterCriteria")
        nullableAnyAdapter.toJson(
            writer,
            value.fieldMappingFilterCriteria,
        )
        writer.endObject()
    }

    /**
     * 54 is the exact length of the resulting string.
     */
    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(")
            append("SelectionSavedViewSearchCriteria")
            append(')')
        }
}
