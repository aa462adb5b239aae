package com.norrovan.selections.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * SearchCriteriaPredefinedFilter
 *
 * A predefined search-criteria filter with the texts displayed when it is matched or unmatched.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SearchCriteriaPredefinedFilter(
    val id: String?,
    val name: String?,
    val identifier: String?,
    val solutionsSourced: List<String?>? = emptyList(),
    val solutionsOffered: List<String?>? = emptyList(),
    val sponsoringEventOrganization: String?,
    val matchedDisplayText: String?,
    val unmatchedDisplayText: String?,
) : Parcelable
