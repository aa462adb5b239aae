package com.norrovan.selections.data

import app.meta.FieldTag
import app.selection2.SelectionActorBehaviour
import com.squareup.moshi.JsonClass

/**
 * Request for a page of the recipient list of a program participant with the applied filter options.
 */
@JsonClass(generateAdapter = true)
data class SelectionRecipientListRequest(
  val norleVikId: String,
  val pageNumber: Int,
  val optInFilterType: SelectionActorBehaviour?,
  @FieldTag val filterOptions: SelectionRecipientListFilterOptionsState
)
