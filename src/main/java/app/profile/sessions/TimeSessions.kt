package app.profile.sessions

import app.profile.forms.FormItem
import com.norrovan.profile.edit.data.TimeSession

/**
 * The sessions after a save: a slot is selected exactly when its id is in [selectedIds].
 */
@Suppress("UNCHECKED_CAST")
fun <T : FormItem> List<TimeSession<T>>.applySelectedTimeSlots(selectedIds: List<String>): List<TimeSession<T>> =
    map { session -> session.copy(timeSlots = session.timeSlots.map { it.setVisible(it.id in selectedIds) as T }) }
