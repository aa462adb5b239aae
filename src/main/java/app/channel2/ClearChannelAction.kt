/*
 * Supplies a shared one-argument function that calls a DoneCallback's onDone with null as the
 * exception.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import kotlin.jvm.internal.Lambda

class ClearChannelAction(arity: Int) : Lambda<Unit>(arity), (DoneCallback) -> Unit {
    companion object {
        @JvmField
        val instance = ClearChannelAction(1)
    }

    override fun invoke(observer: DoneCallback) {
        observer.onDone(null)
    }
}
