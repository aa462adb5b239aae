/*
 * Fixed-code service error that keeps a cause and appends an unreachable-server note to the
 * prefix.
 */
package app.error

class ServerUnreachableException(additionalMessage: String, e: Throwable?) : ServiceException(800120, additionalMessage + "Server is unreachable. ", e)
