/*
 * Turns the chat UI kit's init result into the result of a suspended init call: success resumes
 * the coroutine with true, failure resumes it with the converted exception, and a migration start
 * is ignored.
 */
package app.chat.channels

import attendees.toException
import app.error.ServiceException
import com.sendbird.uikit.interfaces.InitResultHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ChatInitCallback(
    private val handler: SendbirdConnectionHandler,
    private val callback: Continuation<Boolean>
) : InitResultHandler {
    /**
     * The SDK is ready: the awaiting init goes on.
     */
    override fun onInitSucceed() {
        callback.resume(true)
    }

    override fun onMigrationStarted() {}

    override fun onInitFailed(e: ServiceException) = callback.resumeWithException(e.toException())
}
