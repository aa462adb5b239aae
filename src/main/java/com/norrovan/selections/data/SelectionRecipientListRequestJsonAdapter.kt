/*
 * Reads and writes SelectionRecipientListRequest as one flat JSON object. fromJson makes two
 * passes over the same object. A peeked copy goes whole to the filter-options adapter. The real
 * reader then picks out only norleVikId, pageNumber and optInFilterType and skips every other key.
 * toJson writes those three keys and then spreads the filter options' fields into the same object,
 * not a nested one.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.selection2.SelectionActorBehaviour
import app.selection2.SearchText
import app.selection2.SelectionListType
import app.selection2.SortOption

class SelectionRecipientListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionRecipientListRequest>() {
	/**
	 * A name's position in this list is the index selectName returns, so reordering the names
	 * changes which branch of fromJson handles each key.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"norleVikId",
		"pageNumber",
		"optInFilterType"
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "norleVikId")
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "pageNumber")
	private val optInFilterTypeAdapter: JsonAdapter<SelectionActorBehaviour?> = moshi.adapter(SelectionActorBehaviour::class.java, emptySet(), "optInFilterType")
	/**
	 * Used only when reading; toJson writes the filter fields one by one through the adapters
	 * below.
	 */
	private val filterOptionsStateAdapter: JsonAdapter<SelectionRecipientListFilterOptionsState> = moshi.adapter(
		SelectionRecipientListFilterOptionsState::class.java,
		emptySet(),
		"filterOptions"
	)
	private val listTypeAdapter: JsonAdapter<SelectionListType> = moshi.adapter(SelectionListType::class.java, emptySet(), "listType")
	/**
	 * The SelectionSearchState annotation instance is passed as a qualifier, so Moshi returns the
	 * adapter registered for that qualifier rather than the plain SearchText one.
	 */
	private val freeTextAdapter: JsonAdapter<SearchText?> = moshi.adapter(
		SearchText::class.java,
		setOf(SelectionSearchState()), "freeText"
	)
	private val selectedSharedByAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(), "selectedSharedByNorleVikId"
	)
	private val selectedViewTypeAdapter: JsonAdapter<SelectionScreenViewType?> = moshi.adapter(
		SelectionScreenViewType::class.java,
		emptySet(), "selectedViewType"
	)
	/**
	 * A generic type can't be given as a class literal, so Map<String, List<String>> is built with
	 * Types.newParameterizedType; the SelectionSecondaryFiltersJson qualifier then picks the
	 * adapter.
	 */
	private val secondaryFilterCriteriaAdapter: JsonAdapter<Map<String, List<String>?>> = moshi.adapter(
		Types.newParameterizedType(MutableMap::class.java, String::class.java, Types.newParameterizedType(MutableList::class.java, String::class.java)),
		setOf(SelectionSecondaryFiltersJson()), "secondaryFilterCriteria"
	)
	private val savedListWithDirtyStateAdapter: JsonAdapter<SelectionSavedListWithDirtyState?> = moshi.adapter(
		SelectionSavedListWithDirtyState::class.java,
		setOf(SelectionRecipientCriteriaSavedList()), "savedListWithDirtyState"
	)
	private val sortTypeAdapter: JsonAdapter<SortOption?> = moshi.adapter(
		SortOption::class.java,
		emptySet(), "sortType"
	)


	@Suppress("RemoveRedundantQualifierName")
	override fun toString(): String = buildString(51) {
		append("GeneratedJsonAdapter(").append("SelectionRecipientListRequest").append(')')
	}

	override fun fromJson(reader: JsonReader): SelectionRecipientListRequest {
		val lastField = reader.peekJson() // The filter options are read from a peeked copy of the same object
		// The peek comes before beginObject, so the copy starts at the opening brace and the
		// filter adapter sees the whole object while the original reader stays put. A null result
		// throws instead of building a request without filters.
		val filterOptions = filterOptionsStateAdapter.fromJson(lastField) ?: throw Util.unexpectedNull("filterOptions", "filterOptions", lastField)

		var norleVikId: String? = null
		var pageNumber: Int? = null
		var optInFilterType: SelectionActorBehaviour? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// Index order follows the options list: 0 norleVikId, 1 pageNumber, 2
			// optInFilterType. Filter keys fall to -1 here and are skipped, since the peeked pass
			// already read them.
			when (reader.selectName(options)) {
				// An explicit JSON null throws here; an absent key fails later through
				// missingProperty instead.
				0 -> norleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"norleVikId",
					"norleVikId",
					reader
				)

				1 -> pageNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber", "pageNumber", reader)

				// Null is accepted, so both a JSON null and a missing key leave this null.
				2 -> optInFilterType = optInFilterTypeAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// A body without norleVikId throws here even after pageNumber and the filters were read
		// successfully.
		return SelectionRecipientListRequest(
			norleVikId ?: throw Util.missingProperty("norleVikId", "norleVikId", reader),
			pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
			optInFilterType,
			filterOptions
		)
	}

	override fun toJson(writer: JsonWriter, value: SelectionRecipientListRequest?) {
		if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("norleVikId")
		stringAdapter.toJson(writer, value.norleVikId)

		writer.name("pageNumber")
		intAdapter.toJson(writer, value.pageNumber)

		writer.name("optInFilterType")
		optInFilterTypeAdapter.toJson(writer, value.optInFilterType)

		// The filter fields are written at the top level of the same object, the layout fromJson
		// hands whole to the filter adapter.
		val filters = value.filterOptions

		writer.name("listType")
		listTypeAdapter.toJson(writer, filters.listType)

		writer.name("freeText")
		freeTextAdapter.toJson(writer, filters.freeText)

		writer.name("fslId")
		stringAdapter.toJson(writer, filters.selectedFslId)

		writer.name("selectedSharedByNorleVikId")
		selectedSharedByAdapter.toJson(writer, filters.selectedSharedByNorleVikId)

		writer.name("viewTypeFilter")
		selectedViewTypeAdapter.toJson(writer, filters.selectedViewType)

		writer.name("secondaryFilterCriteria")
		secondaryFilterCriteriaAdapter.toJson(writer, filters.secondaryFilterCriteria)

		writer.name("savedListWithDirtyState")
		savedListWithDirtyStateAdapter.toJson(writer, filters.savedListWithDirtyState)

		writer.name("sortType")
		sortTypeAdapter.toJson(writer, filters.sortType)

		writer.endObject()
	}
}
