package network3

import app.channels.ActivePingCommand
import app.channels.SendCommand2
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import app.util.ScheduledTimer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the chat socket alive: every [pingIntervalMs] without traffic it sends a ping, and when no
 * frame comes back within [pongTimeoutMs] it reports the socket as dead through [onPongTimedOut].
 */
class Pinger(
    val context: CoreContext,
    val pingIntervalMs: Long,
    val pongTimeoutMs: Long,
    pingFunction: (SendCommand2) -> Unit,
    val onPongTimedOut: (ServiceException) -> Unit
) {
    val onPing: (SendCommand2) -> Unit = pingFunction

    @Volatile
    var lastPongTime: Long = 0L

    /** Set when the next ping goes out whatever the time since the last frame. */
    val running = AtomicBoolean(false)

    var pingTimer: ScheduledTimer? = null
    var pongTimer: ScheduledTimer? = null

    @Synchronized
    fun start() {
        Logger.logDevTaggedFormat(LogCategory.PINGER, ">> Pinger::start()")
        stop()
        lastPongTime = System.currentTimeMillis()
        pingTimer = ScheduledTimer("ping", pingIntervalMs, pingIntervalMs, true, { onTimeout() }, null).also { it.start() }
    }

    @Synchronized
    fun stop() {
        pingTimer?.cancel(true)
        pingTimer = null
        stopPongTimer2()
    }

    /** A frame came in: the socket is alive. */
    @Synchronized
    fun stopPongTimer2() {
        pongTimer?.cancel(true)
        pongTimer = null
    }

    private fun onTimeout() {
        val forced = running.getAndSet(false)
        // The 500 ms slack lets a timer that fires slightly early still ping.
        val interval = System.currentTimeMillis() - lastPongTime + 500
        if (!forced && interval < pingIntervalMs) return
        try {
            onPing(ActivePingCommand(true))
        } catch (e: ServiceException) {
            Logger.logWarn("Failed to send ping. e = $e")
        }
        synchronized(this) {
            if (pongTimer != null) return
            pongTimer = ScheduledTimer("pong", pongTimeoutMs) {
                Logger.logDevTaggedFormat(LogCategory.PINGER, "[Pinger] sendPing timeout")
                onPongTimedOut(ServiceException("sendPing timed out.", 800190))
            }.also { it.start() }
        }
    }
}
