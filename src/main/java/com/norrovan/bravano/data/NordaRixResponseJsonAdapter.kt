package com.norrovan.bravano.data

import com.norrovan.selectable.common.SelectableListResponseJsonAdapterType
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectionOrganizationRecordJsonAdapter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.exhibitor.NordaRixResponse
import app.selections.FeatureType
import app.provider.ValueProvider
import app.selection2.RecipientKind
import app.selection2.SelectableListState

/**
 *
 * Exhibitor List Response JSON Adapter
 * @property organizationRecordAdapter SelectionOrganizationRecordJsonAdapter organization record
 */
class NordaRixResponseJsonAdapter : SelectableListResponseJsonAdapterType<NordaRixResponse>,
    ValueProvider {
  /**
   * Index positions in this list are the contract with the shared selectable list reader, so
   * reordering names changes which branch handles each field.
   */
  override val fieldOptions: JsonReader.Options =
    JsonReader.Options.of(
        "groupByType", "selectableType",
        "results", "pageCount",
        "totalSelectables", "filteredSelectables",
        "sponsoredGroupByType", "sponsoredResults"
    )

  /**
   * Returns this same instance, so every lookup through the provider shares one adapter and its
   * options.
   */
  override val value2: NordaRixResponseJsonAdapter get() = this

  override val organizationRecordAdapter: SelectionOrganizationRecordJsonAdapter =
    SelectionOrganizationRecordJsonAdapter(
        FeatureType.EXHIBITOR,
        JsonReader.Options.of("id", "selectableType", "results", "profile")
    )

  override val selectableFilter: FeatureType
    get() = FeatureType.EXHIBITOR


  /**
   * createSelectionRecipientList
   * @param nordaRixType SelectableListState Selectable list type
   * @param sponsoredResults SelectableListState Sponsored search results
   * @param pageCount Page count
   * @param totalSelectables Total selectables
   * @param filteredSelectables Filtered selectables
   * @see NordaRixResponse
   */
  override fun createSelectionRecipientList(
    nordaRixType: SelectableListState,
    sponsoredResults: SelectableListState,
    pageCount: Int?,
    totalSelectables: Int,
    filteredSelectables: Int
  ) = NordaRixResponse(
      nordaRixType,
      sponsoredResults,
      pageCount,
      totalSelectables,
      filteredSelectables
  )

  /**
   * Reads an exhibitor list response using the shared selectable list logic.
   */
  @FromJson
  override fun fromJson(
    reader: JsonReader,
    participantAdapter: JsonAdapter<SelectableListResult.SelectableParticipantResult>,
    organizationAdapter: JsonAdapter<SelectableListResult.SelectableOrganizationResult>,
    recipientKindAdapter: JsonAdapter<RecipientKind>,
    exhibitorOrganizationAdapter: JsonAdapter<SelectableListResult.SelectableExhibitorOrganizationResult>,
    mapAdapter: JsonAdapter<Map<String, Any?>>
  ): NordaRixResponse = super.fromJson(
      reader,
      participantAdapter,
      organizationAdapter,
      recipientKindAdapter,
      exhibitorOrganizationAdapter,
      mapAdapter
  )

  /**
   * Writes an exhibitor list response using the shared selectable list logic.
   */
  @ToJson
  override fun toJson(writer: JsonWriter, value: NordaRixResponse) {
    // Output shape is fully defined by the shared writer; nothing exhibitor-specific is added
    // here.
    super.toJson(writer, value)
  }
}
