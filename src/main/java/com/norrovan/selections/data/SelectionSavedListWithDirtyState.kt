/*
 * Pairs saved list info with a flag marking unsaved changes.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionSavedListWithDirtyState(
    val activeSavedList: SelectionSavedListInfo,
    val isDirty: Boolean,
)
