/*
 * Orders saved-list groups for display: sortOrder exposes displayOrder, which runs from 1 for
 * SYSTEM_GENERATED to 4 for MY_INBOUNDS.
 */
package app.selection2

import app.selections.SortableItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SelectionListGroup(private val displayOrder: Int): SortableItem{
    SYSTEM_GENERATED(1),
    MY_LISTS(2),
    MY_COLLEAGUES(3),
    MY_INBOUNDS(4);

    override val sortOrder: Int
        get() = displayOrder
}
