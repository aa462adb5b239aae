package app.selection2

import com.squareup.moshi.JsonClass

/**
 * Which recipients a selection list fetches; sent to the API by name.
 */
@JsonClass(generateAdapter = false)
enum class SelectionListType {
    ALL_RECIPIENTS,
    MY_SELECTIONS,
    MY_BOOKMARKS,
    MY_LISTS,
    ALL_MY_INBOUNDS,
    ALL_MY_INBOUNDS_PAID,
    SELECTION_SHARED_BY,
    SYSTEM_GENERATED
}
