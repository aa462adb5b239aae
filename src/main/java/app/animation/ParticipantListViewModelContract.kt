/*
 * Declares what the participant list screen reads from its view model: read-only event and count
 * flows, a nullable page list, and calls that start it or trigger emissions.
 */
package app.animation

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ParticipantListViewModelContract {

    fun emitCounts()
    fun getInviteEvents(): SharedFlow<Unit>
    fun dispatchEditOrInvite()
    fun getAttendanceEvents(): SharedFlow<Triple<Boolean, Int, Int>>
    fun getToggleEvents(): SharedFlow<Boolean>
    fun getEditEvents(): SharedFlow<Unit>
    fun getParticipantCounts(): SharedFlow<Pair<Int, Int>>
    fun getCountEvents(): SharedFlow<Triple<Int, Int, Int>>
    fun getState(): StateFlow<List<Fragment>?>
    fun start()
}
