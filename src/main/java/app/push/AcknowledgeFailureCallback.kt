/*
 * Reports a failed push acknowledgement to a DoneCallback as a ServiceException that wraps the
 * caught exception.
 */
package app.push

import app.chat.listeners.DoneCallback
import app.error.ServiceException

internal class AcknowledgeFailureCallback(private val trackingId: String?, private val e: Exception) : Function1<DoneCallback, Unit> {
	override fun invoke(callback: DoneCallback) {
		// A null tracking id appears as the text null in the message.
		callback.onDone(ServiceException(0, "Failed to mark push notification as acknowledged. pushTrackingId: $trackingId", e))
	}
}
