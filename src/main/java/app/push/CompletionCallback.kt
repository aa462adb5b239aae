/*
 * Signals completion to a DoneCallback by passing it a null error.
 */
package app.push

import app.chat.listeners.DoneCallback

internal object CompletionCallback : Function1<DoneCallback, Unit> {
	override fun invoke(callback: DoneCallback) {
		callback.onDone(null)
	}
}
