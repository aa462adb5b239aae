package app.selection2

import com.squareup.moshi.JsonClass

/**
 * How a secondary filter's values match a recipient's field.
 */
@JsonClass(generateAdapter = false)
enum class SearchCriteriaMatchType {
    EQUALS,
    CONTAINS
}
