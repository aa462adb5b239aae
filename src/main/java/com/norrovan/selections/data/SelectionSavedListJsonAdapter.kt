/*
 * Converts SelectionSavedList to and from one flat JSON object, where the list's own properties
 * and its search criteria's properties sit side by side at the top level. Reading makes two passes
 * over the same object. First a peeked copy goes whole to the SelectionSavedViewSearchCriteria
 * adapter. Then the real reader walks the object for the list's six own keys and skips the rest.
 * Writing emits the six list keys followed by the criteria keys in the same object, so fromJson
 * can read the output back.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelectionSavedListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelectionSavedList>() {
    /**
     * The index of each name is the case number in fromJson's when, so reordering these strings
     * changes which branch handles each key. The criteria keys are not listed, so they fall to the
     * -1 branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "norleVikId",
            "name",
            "description",
            "uiVersion",
            "shared",
        )

    /**
     * Nullable String adapter, also reused for description and for the criteria's free text.
     */
    private val idAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Used for every non-null String here: norleVikId, name and fslId. A JSON null is turned into
     * an unexpectedNull error at each call site.
     */
    private val norleVikIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "norleVikId",
        )

    /**
     * Uses the boxed Integer class, so a JSON null reads as Kotlin null instead of failing the way
     * a primitive int adapter would.
     */
    private val uiVersionAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "uiVersion",
        )

    private val sharedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "shared",
        )

    /**
     * Only fromJson uses this adapter, to read a whole object as search criteria. toJson instead
     * writes the criteria fields one by one through the adapters below.
     */
    private val searchCriteriaAdapter: JsonAdapter<SelectionSavedViewSearchCriteria> =
        moshi.adapter(
            SelectionSavedViewSearchCriteria::class.java,
            emptySet(),
            "searchCriteria",
        )

    /**
     * This adapter and the next four serve only toJson, which writes each criteria field at the
     * top level of the list object.
     */
    private val secondaryFiltersAdapter: JsonAdapter<Map<String, List<String>>?> =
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

    private val viewTypeAdapter: JsonAdapter<SelectionScreenViewType?> =
        moshi.adapter(
            SelectionScreenViewType::class.java,
            emptySet(),
            "viewType",
        )

    private val predefinedFilterAdapter: JsonAdapter<SearchCriteriaPredefinedFilter?> =
        moshi.adapter(
            SearchCriteriaPredefinedFilter::class.java,
            emptySet(),
            "predefinedFilter",
        )

    private val secondaryFilterCriteriaAdapter: JsonAdapter<SelectionFilterCriteria?> =
        moshi.adapter(
            SelectionFilterCriteria::class.java,
            emptySet(),
            "secondaryFilterCriteria",
        )

    private val fieldMappingFilterCriteriaAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "fieldMappingFilterCriteria",
        )

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): SelectionSavedList {
        // peekJson gives an independent reader at the same object, so the criteria adapter can
        // consume the entire object without moving reader, and both passes see every key. Example:
        // from {"name":"A","fslId":"f"}, fslId goes to the criteria and name goes to the list.
        val jsonPeeker = reader.peekJson()
        // This runs before any list key is checked, so a missing fslId fails inside the criteria
        // adapter before a missing norleVikId or name is reported.
        val searchCriteria = searchCriteriaAdapter.fromJson(jsonPeeker)
            ?: throw Util.unexpectedNull(
                    "searchCriteria",
                    "searchCriteria",
                    jsonPeeker,
                )
        // Each holder starts null, so after the loop null means the key never appeared. If a key
        // repeats, the later value overwrites the earlier one.
        var id: String? = null
        var norleVikId: String? = null
        var name: String? = null
        var description: String? = null
        var uiVersion: Int? = null
        var shared: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value leaves id null, and description and
                // uiVersion below behave the same way.
                0 -> id = idAdapter.fromJson(reader)

                1 -> norleVikId = norleVikIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                            "norleVikId",
                            "norleVikId",
                            reader,
                        )

                // The name is read through the non-null String adapter, so it follows the same
                // null rules as norleVikId.
                2 -> name = norleVikIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                3 -> description = idAdapter.fromJson(reader)

                4 -> uiVersion = uiVersionAdapter.fromJson(reader)

                // shared must be a JSON boolean: null throws here, and an absent key throws
                // missingProperty after the loop.
                5 -> shared = sharedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shared", "shared", reader)

                -1 -> {
                    // Unknown keys, including every criteria key already read through the peek,
                    // are skipped by name and value to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required properties are checked only after the whole object is consumed, so the error
        // names the first missing one in argument order: norleVikId, then name, then shared.
        return SelectionSavedList(
            id = id,
            norleVikId = norleVikId
                ?: throw Util.missingProperty("norleVikId", "norleVikId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            uiVersion = uiVersion,
            shared = shared ?: throw Util.missingProperty("shared", "shared", reader),
            searchCriteria = searchCriteria
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(writer: JsonWriter, value: SelectionSavedList?) {
        // The adapter rejects null itself, so callers that need null output must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including null ones. Whether null values actually appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("norleVikId")
        norleVikIdAdapter.toJson(writer, value.norleVikId)

        writer.name("name")
        norleVikIdAdapter.toJson(writer, value.name)

        writer.name("description")
        idAdapter.toJson(writer, value.description)

        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)

        writer.name("shared")
        sharedAdapter.toJson(writer, value.shared)

        // The criteria fields are flattened into this object under the names their own adapter
        // uses (viewTypeFilter, freeText), which is the layout the peeked read in fromJson
        // expects.
        val searchCriteria = value.searchCriteria
        writer.name("secondaryFilters")
        secondaryFiltersAdapter.toJson(writer, searchCriteria.secondaryFilters)
        writer.name("viewTypeFilter")
        viewTypeAdapter.toJson(writer, searchCriteria.viewType)
        writer.name("freeText")
        idAdapter.toJson(writer, searchCriteria.searchText)
        writer.name("predefinedFilter")
        predefinedFilterAdapter.toJson(writer, searchCriteria.predefinedFilter)
        writer.name("fslId")
        // fslId is non-null in the criteria, so it goes through the non-null String adapter.
        norleVikIdAdapter.toJson(writer, searchCriteria.fslId)
        writer.name("secondaryFilterCriteria")
        secondaryFilterCriteriaAdapter.toJson(writer, searchCriteria.secondaryFilterCriteria)
        writer.name("fieldMappingFilterCriteria")
        fieldMappingFilterCriteriaAdapter.toJson(writer, searchCriteria.fieldMappingFilterCriteria)
        writer.endObject()
    }

    /**
     * The capacity of 40 equals the 40 characters of GeneratedJsonAdapter(SelectionSavedList).
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("SelectionSavedList")
            append(')')
        }
}
