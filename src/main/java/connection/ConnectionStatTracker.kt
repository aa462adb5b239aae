/*
 * Times each socket connection attempt and appends a WebSocketConnectionStat to the StatManager
 * when the attempt fails. ConnectionStateManager writes wsHostUrl and connectStartTime under this
 * object's monitor, which is the same lock recordDisconnect holds.
 */
package connection

import app.chat2.CoreContext
import app.error.ServiceException
import com.sendbird.android.internal.stats.WebSocketConnectionStat
import stats.localcache.StatManager

internal class ConnectionStatTracker constructor(
    val context: CoreContext,
    val statCollector: StatManager
) {
    /**
     * 0 means no attempt is being timed.
     */
    var connectStartTime: Long = 0L

    var wsHostUrl: String? = null

    fun record(exception: ServiceException) = recordDisconnect(exception)

    @Synchronized
    fun recordDisconnect(exception: ServiceException) {
        // If no attempt is being timed, the time is -1; for example, a start at 10000 ms and a
        // failure at 10300 ms give 300.
        val connectionTime: Long = if (connectStartTime == 0L) {
            -1L
        } else {
            System.currentTimeMillis() - connectStartTime
        }
        // The key is the host URL followed by the app id, and the success flag is false.
        val stat = WebSocketConnectionStat(
            "${wsHostUrl}${context.initParams.appId}",
            false,
            connectionTime,
            exception.code,
            exception.message
        )
        // Cleared so a second record for the same attempt reports -1.
        connectStartTime = 0L
        statCollector.append(stat)
    }
}
