/*
 * Parcelable contract for list entries, which SlotListParcel writes and reads one at a time as
 * nested parcelables.
 */
package app.navigation

import android.os.Parcelable

interface MenuItem : Parcelable {
    val id: Any
    val title: String
    val subtitle: String?
    val icon: Int
    val badgeCount: Int
    val count: Int
    val priority: Int
    val isSelectable: Boolean
    val isVisible: Boolean
    val extras: Map<String, Any?>
}
