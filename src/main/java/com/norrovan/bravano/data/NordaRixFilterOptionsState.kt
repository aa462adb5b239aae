package com.norrovan.bravano.data

import com.norrovan.selections.data.SelectionSearchState
import com.norrovan.selections.data.SelectionSecondaryFiltersJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.exhibitor.ListCategory
import app.selections.FilterState
import app.selection2.SearchText
import app.selection2.SortOption

/**
 * Network layer model.
 * [defaultFslId] Default filter id to check if non default filter is applied.
 */
@JsonClass(generateAdapter = true)
data class NordaRixFilterOptionsState(
    @Json(name = "requestType") val listType: ListCategory,
    @SelectionSearchState val freeText: SearchText,
    @Json(name = "fslId") val selectedFslId: String,
    @Json(ignore = true) val defaultFslId: String = "",
    @SelectionSecondaryFiltersJson val secondaryFilterCriteria: Map<String, List<String>>,
    val sortType: SortOption = SortOption.ASC,
) : FilterState {
    /**
     * Returns the id as chosen; comparing it with defaultFslId is what tells a non-default filter
     * apart.
     */
    override val filterId: String get() = selectedFslId

    override val filterSelection: SearchText get() = freeText
    override val selections: Map<String, List<String>> get() = secondaryFilterCriteria

    override val valueKey: Any get() = listType
    /**
     * Counts each selected secondary value, plus one when the filter id differs from the default
     * or the list type is not ALL_BRAVANO. Example: two keys holding 2 and 1 values with a
     * non-default id gives 4.
     */
    override val minimumCount: Int get() {
        val secondaryFilterSelectionCount = secondaryFilterCriteria.values.flatten().size
        return when {
            selectedFslId != defaultFslId || listType != ListCategory.ALL_BRAVANO -> {
                secondaryFilterSelectionCount + 1
            }
            else -> secondaryFilterSelectionCount
        }
    }

    /**
     * True when anything is narrowed: a non-default id, any secondary key (even one with an empty
     * list), non-blank text, or a list type other than ALL_BRAVANO.
     */
    override val isSelectAll: Boolean get() {
        return !(selectedFslId == defaultFslId && (!secondaryFilterCriteria.isNotEmpty()) &&
            freeText.searchText.trim().isEmpty() && listType == ListCategory.ALL_BRAVANO)
    }

    /**
     * defaultFslId is ignored in JSON but still takes part in equality, so two decoded states
     * match only if both were given the same default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NordaRixFilterOptionsState) return false

        if (listType != other.listType) return false
        if (freeText != other.freeText) return false
        if (selectedFslId != other.selectedFslId) return false
        if (defaultFslId != other.defaultFslId) return false
        if (secondaryFilterCriteria != other.secondaryFilterCriteria) return false
        return sortType == other.sortType
    }

    override fun hashCode(): Int {
        var result = listType.hashCode()
        result = 31 * result + freeText.hashCode()
        result = 31 * result + selectedFslId.hashCode()
        result = 31 * result + defaultFslId.hashCode()
        result = 31 * result + secondaryFilterCriteria.hashCode()
        result = 31 * result + sortType.hashCode()
        return result
    }
}
