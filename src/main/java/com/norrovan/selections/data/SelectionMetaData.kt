/*
 * Holds selection sharing metadata read from JSON. Every property has a default, so
 * SelectionMetaDataJsonAdapter can let any absent key fall back to an empty collection or false.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass
import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class SelectionMetaData(
        val sharedSavedSearches: List<SelectionSavedList> = emptyList(),
        val selectedVsSharingNorleVikMap: Map<String, Set<String>> = emptyMap(),
        val selectionSharingProgramParticipants: Set<String> = emptySet(),
        val sameOrgNorleVikMap: Map<String, SelectionParticipantShortProfile> = emptyMap(),
        val defaultMetaData: Boolean = false
)
