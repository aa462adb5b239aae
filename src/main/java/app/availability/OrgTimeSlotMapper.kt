/*
 * Turns an organization slot into a request entry carrying its id, uiVersion and mapped count, or
 * null when its timeSlotId is not selected.
 */
package app.availability

import com.norrovan.profile.edit.data.OrgTimeSlot
import com.norrovan.profile.edit.data.OrgTimeSlotRequest

internal class OrgTimeSlotMapper(private val map: Map<String, Int?>) : Function1<OrgTimeSlot, OrgTimeSlotRequest?> {
    override fun invoke(slot: OrgTimeSlot): OrgTimeSlotRequest? {
        return slot.timeSlotId.let {
            // The key test decides inclusion, so a key mapped to null still yields an entry with a
            // null count.
            if (map.keys.contains(it)) {
                OrgTimeSlotRequest(slot.id, it, map[it], slot.uiVersion)
            } else {
                null
            }
        }
    }


}
