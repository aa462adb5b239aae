/*
 * Adapts SelectionRecipientListResponse for Moshi by passing both directions to the default toJson
 * and fromJson of SelectableListResponseJsonAdapterType. The @ToJson and @FromJson annotations let
 * this object be registered as an adapter, and Moshi supplies the JsonAdapter parameters of
 * fromJson. The remaining overrides fill in the selection-specific values that the interface
 * declares: the feature type, the key names, the organization record adapter and how the response
 * object is built.
 */
package com.norrovan.selections.data

import com.norrovan.selectable.common.SelectableListResponseJsonAdapterType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.selections.FeatureType
import app.provider.ValueProvider
import app.selection2.RecipientKind
import app.selection2.SelectableListState
import app.selection2.SelectionRecipientListResponse

class SelectionRecipientListResponseJsonAdapter : SelectableListResponseJsonAdapterType<SelectionRecipientListResponse>, ValueProvider {

	@ToJson
	override fun toJson(responseWriterJsonValue: JsonWriter, responseWriterValue: SelectionRecipientListResponse) {
		// The qualified super picks which supertype's default implementation runs, since the class
		// also implements ValueProvider.
		super<SelectableListResponseJsonAdapterType>.toJson(responseWriterJsonValue, responseWriterValue)
	}

	@FromJson
	override fun fromJson(
		responseReaderValue: JsonReader,
		selectableParticipantResultAdapterReaderAdapter: JsonAdapter<SelectableListResult.SelectableParticipantResult>,
		selectableOrganizationResultAdapterReaderAdapter: JsonAdapter<SelectableListResult.SelectableOrganizationResult>,
		selectableTypeFilterAdapterReaderAdapter: JsonAdapter<RecipientKind>,
		selectableExhibitorOrganizationResultAdapterReaderAdapter: JsonAdapter<SelectableListResult.SelectableExhibitorOrganizationResult>,
		selectableNordaRixResultAdapterReaderAdapter: JsonAdapter<Map<String, Any?>>,
	): SelectionRecipientListResponse {
		val result = super<SelectableListResponseJsonAdapterType>.fromJson(
			responseReaderValue,
			selectableParticipantResultAdapterReaderAdapter,
			selectableOrganizationResultAdapterReaderAdapter,
			selectableTypeFilterAdapterReaderAdapter,
			selectableExhibitorOrganizationResultAdapterReaderAdapter,
			selectableNordaRixResultAdapterReaderAdapter,
		)
		return result
	}

	override val selectableFilter: FeatureType = FeatureType.SELECTION

	override fun createSelectionRecipientList(
		selectionRecipientList: SelectableListState,
		sponsoredResults: SelectableListState,
		pageCount: Int?,
		totalRecipients: Int,
		filteredRecipients: Int,
	): SelectionRecipientListResponse {
		// Arguments pass through to the constructor in the same order; pageCount may be null,
		// while both totals are required.
		return SelectionRecipientListResponse(selectionRecipientList, sponsoredResults, pageCount, totalRecipients, filteredRecipients)
	}

	override val value2: Any = this

	override val fieldOptions: JsonReader.Options = JsonReader.Options.of(
		"groupByType",//  0
		"selectableType",//  1
		"results",//  2
		"pageCount",//  3
		"totalSelectables",//  4
		"filteredSelectables",//  5
		"sponsoredGroupByType",//  6
		"sponsoredResults",//  7
	)

	/**
	 * The options are in index order: id, selectableType, results, profile.
	 */
	override val organizationRecordAdapter =
		SelectionOrganizationRecordJsonAdapter(FeatureType.SELECTION, JsonReader.Options.of("id", "selectableType", "results", "profile"))
}
