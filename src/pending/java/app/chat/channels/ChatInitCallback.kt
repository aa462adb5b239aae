package app.chat.channels

import attendees.toException
import com.google.crypto.tink.shaded.protobuf.l1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ChatInitCallback(
    private val handler: SendbirdConnectionHandler,
    private val callback: Continuation<Boolean>
) : xm.x_2 {
    /**
     * Applies the chat UI settings before resuming, so they are in place before the caller
     * continues.
     */
    override fun a() {
        // SDK is ready: apply the chat UI settings before resuming
        fq.i_2.c = 1
        gr.j_2.b.b = false
        gr.j_2.c.O = false
        gr.j_2.c.M = false
        gr.j_2.c.P = false
        gr.j_2.c.Q = false
        gr.j_2.c.S = kq.f_2.QUOTE_REPLY
        gr.j_2.c.R = kq.g_2.PARENT
        gr.j_2.d.z = false
        fq.i_2.d = l1_2()
        callback.resume(true)
    }

    override fun b() {}

    /**
     * Converts the SDK error so the awaiting init throws a standard exception.
     */
    override fun c(e: wm.e_2) = callback.resumeWithException(e.toException())
}
