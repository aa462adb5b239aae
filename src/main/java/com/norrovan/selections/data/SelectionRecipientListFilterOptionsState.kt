/*
 * Filter state of the selection recipient list, serialized by Moshi and exposed through the
 * FilterState interface. Its getters map fields onto the interface and derive two values: a count
 * of active filters and a flag for whether any filter is active. Both are measured against
 * defaultFslId and SelectionListType.ALL_RECIPIENTS.
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.selections.FilterState
import app.selection2.SearchText
import app.selection2.SelectionListType
import app.selection2.SortOption

@JsonClass(generateAdapter = true)
public data class SelectionRecipientListFilterOptionsState(
    val listType: SelectionListType,

    @SelectionSearchState val freeText: SearchText,

    @Json(name = "fslId") public val selectedFslId: String,

    @Json(ignore = true) val defaultFslId: String = "",

    public val selectedSharedByNorleVikId: String?,

    @Json(name = "viewTypeFilter") public val selectedViewType: SelectionScreenViewType?,

    @SelectionSecondaryFiltersJson val secondaryFilterCriteria: Map<String, List<String>>,

    @SelectionRecipientCriteriaSavedList val savedListWithDirtyState: SelectionSavedListWithDirtyState? = null,

    val sortType: SortOption = SortOption.ASC,
) : FilterState {
    override val filterId: String
        get() = this.selectedFslId

    override val filterSelection: SearchText
        get() = this.freeText

    override val selections: Map<String, List<String>>
        get() = this.secondaryFilterCriteria

    // Every selected secondary value counts, plus one when the fsl or list type differs from its default.
    override val minimumCount: Int
        get() {
            val selectedCount = this.secondaryFilterCriteria.values.flatten().size
            // The if-else adds at most one. With criteria {a:[x,y], b:[z]} the base is 3, and a
            // changed fsl, a non-default list type or both give 4.
            return selectedCount + (if (this.selectedFslId != this.defaultFslId) 1 else if (this.listType != SelectionListType.ALL_RECIPIENTS) 1 else 0)
        }

    override val valueKey: Any
        get() = this.listType

    override val isSelectAll: Boolean
        get() {
            // A secondary key with an empty list still makes this true, even though it adds
            // nothing to minimumCount. sortType and the saved list are not considered.
            return this.selectedFslId != this.defaultFslId || !this.secondaryFilterCriteria.isEmpty() || this.freeText.text.trim().length > 0 || this.listType != SelectionListType.ALL_RECIPIENTS || this.selectedViewType != null
        }

    /**
     * Compares freeText only by its text, unlike the data-class equals, and leaves
     * savedListWithDirtyState out.
     */
    fun sameFiltersAs(other: SelectionRecipientListFilterOptionsState): Boolean = this.listType == other.listType && this.selectedFslId == other.selectedFslId && this.defaultFslId == other.defaultFslId && this.freeText.text == other.freeText.text && this.secondaryFilterCriteria == other.secondaryFilterCriteria && this.selectedViewType == other.selectedViewType && this.sortType == other.sortType && this.selectedSharedByNorleVikId == other.selectedSharedByNorleVikId
}
