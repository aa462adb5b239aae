/*
 * Maps each selection list type to its ListCategory one-to-one; for example, NOTES maps to
 * MY_NOTES.
 */
package app.selections.predefined

import app.exhibitor.ListCategory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SelectionListType(val listType: ListCategory) {
    CONNECTIONS(ListCategory.MY_CONNECTIONS),
    INBOUNDS(ListCategory.MY_INBOUNDS),
    BOOKMARKS(ListCategory.MY_BOOKMARKS),
    NOTES(ListCategory.MY_NOTES)
}
