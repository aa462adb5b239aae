package app.selection2

import com.squareup.moshi.JsonClass

/**
 * How a selectable list response groups its results. Unknown values read as OTHER.
 */
@JsonClass(generateAdapter = false)
enum class SelectionGroupType {
    ORGANIZATION,
    OTHER
}
