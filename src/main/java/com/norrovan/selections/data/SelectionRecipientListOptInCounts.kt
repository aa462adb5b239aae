/*
 * Pairs a recipient list's opt-in counts with its required selection count; each group has its own
 * JSON adapter, and every count may be null.
 */
package com.norrovan.selections.data

import app.meta.FieldTag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Opt-in counts of a recipient list together with the required selection count.
 */
@JsonClass(generateAdapter = true)
data class SelectionRecipientListOptInCounts(
  @FieldTag val counts: Counts,
  @FieldTag val requiredCounts: RequiredCounts
) {

  @JsonClass(generateAdapter = true)
  data class Counts(
          @Json(name = "generalOptInCount") val general: Int?,
          @Json(name = "paidMeetingOptInCount") val paid: Int?
      )

  @JsonClass(generateAdapter = true)
  data class RequiredCounts(
          @Json(name = "buyerRequiredSelectionCount") val paid: Int?
      )
}
