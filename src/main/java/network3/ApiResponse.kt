package network3

import app.error.ServiceException

/**
 * The outcome of a chat request or command: its data, or the error it failed with.
 */
sealed class ApiResponse<T> {
    data class CommandSuccess<T>(val data: T) : ApiResponse<T>() {
        /** The same data, under the name the chat engine's files read. */
        val value: T get() = data
    }

    data class CommandFailure<T>(val error: ServiceException, val fromFallbackApi: Boolean = false) : ApiResponse<T>()
}
