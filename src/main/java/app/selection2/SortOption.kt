package app.selection2

import com.squareup.moshi.JsonClass

/**
 * Sort order of a selection or exhibitor list; sent to the API by name.
 */
@JsonClass(generateAdapter = false)
enum class SortOption {
    ASC,
    DESC
}
