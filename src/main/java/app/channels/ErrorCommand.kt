/*
 * Wraps an EROR payload's code and message in a ServiceException.
 */
package app.channels

import app.error.ServiceException
import app.callbacks2.optPrimitiveNull


internal class ErrorCommand(payload: String?) : ChannelCommand(
    historyFallback = false,
    commandType = CommandType.EROR,
    json = payload
) {
    /**
     * A null json or a null lookup gives code 0.
     */
    val code: Int = json?.optPrimitiveNull<Int>("code") ?: 0
    /**
     * A missing message becomes an empty string.
     */
    val error = ServiceException(
        json?.optPrimitiveNull<String>("message").orEmpty(),
        code
    )
}
