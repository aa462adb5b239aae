/*
 * Holds one entry of the recipient counts map: two nested count models plus a meeting-cap flag and
 * a tag, all non-null. Moshi decodes it through SelectionRecipientListCountsJsonJsonAdapter.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass
import app.meta.FieldTag
import app.event.model.ApplicableTag

@JsonClass(generateAdapter = true)
public data class SelectionRecipientListCountsJson(
    @field:FieldTag val requestsCounts: SelectionRequestCountsAndMultipliers,

    @field:FieldTag val optInCounts: SelectionRecipientListOptInCounts,

    val unlimitedMeetingCap: Boolean,

    val applicableTag: ApplicableTag,
)
