package usersession

import com.norrovan.core.classes.RegParticipant

/**
 * The signed-in user's session: who the participant is, the work after log-in, and log-out.
 */
interface UserSession {
    fun setParticipant(regParticipant: RegParticipant)
    fun runPostLoginTasks()
    fun logout(notifyServer: Boolean, navigate: Boolean, onComplete: (suspend () -> Unit)?)
}
