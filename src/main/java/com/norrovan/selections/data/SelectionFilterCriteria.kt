/*
 * Models a filter as a tree: SecondaryFilter is a leaf that pairs one key with a value, and
 * Composed joins child criteria under a conjugation type.
 */
package com.norrovan.selections.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.selection2.ConjugationType
import app.selection2.SearchCriteriaMatchType

sealed interface SelectionFilterCriteria : Parcelable {

    /**
     * matchType takes EQUALS when it is omitted.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class SecondaryFilter(
        val key: String,
        val value: String,
        val matchType: SearchCriteriaMatchType = SearchCriteriaMatchType.EQUALS
    ) : SelectionFilterCriteria

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Composed(
        val criterias: List<SelectionFilterCriteria>,
        val conjugationType: ConjugationType
    ) : SelectionFilterCriteria
}
