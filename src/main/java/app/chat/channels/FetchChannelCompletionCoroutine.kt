/*
 * Adds a completion step that logs and calls ChatFacade.getChannelHandler with id whenever the
 * flow ends, whether normally, by error or by cancellation.
 */
package app.chat.channels

import app.callbacks3.ChatFacade
import app.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

fun <T> Flow<T>.fetchChannelCompletion(id: String) =
    onCompletion {
        Logger.debug("id=$id fetchChannel onCompletion")
        ChatFacade.getChannelHandler(id)
    }
