/*
 * Runtime exception that adds an error code, status code and retryable flag to its cause.
 */
package injection

class ApiException(
    message: String?,
    cause: Throwable,
    val errorCode: String?,
    val statusCode: Int,
    val retryable: Boolean
) : RuntimeException(message, cause)
