/*
 * Reports success to a DoneCallback by calling it with a null error.
 */
package app.push

import app.chat.listeners.DoneCallback

internal object AcknowledgeCallback : Function1<DoneCallback, Unit> {
	override fun invoke(callback: DoneCallback) {
		callback.onDone(null)
	}
}
