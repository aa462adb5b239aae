/*
 * Read-only contract: an id, a slot count, an availability flag and time sessions.
 */
package app.profile.forms

import com.norrovan.profile.edit.data.TimeSession

interface ProfileSessions {

    val id: String
    val slotCount: Int
    val isAvailable: Boolean
    val sessions: List<TimeSession<out FormItem>>
}
