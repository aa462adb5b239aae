/*
 * Global optional hooks for a chosen time slot with a flag, or for a slot id.
 */
package app.navigation

object SlotCallbacks {
    var onSlotSelected: ((TimeSlotParcel, Boolean) -> Unit)? = null
    var onSlotIdSelected: ((String) -> Unit)? = null
}
