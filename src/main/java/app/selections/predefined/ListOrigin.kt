/*
 * Origin of a list, with a fixed sort order: SYSTEM_GENERATED has 1 and MY_LISTS has 2.
 */
package app.selections.predefined

import app.selections.SortableItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ListOrigin(private val displayOrder: Int): SortableItem {
    SYSTEM_GENERATED(1),
    MY_LISTS(2);

    /**
     * Exposes the constructor's private displayOrder as the SortableItem order.
     */
    override val sortOrder: Int
        get() = displayOrder
}
