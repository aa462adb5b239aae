package network3

/**
 * Receives the outcome of a chat request or command.
 */
fun interface ResponseHandler<T> {
    fun onResponse(response: ApiResponse<T>)
}
