/*
 * Fixed-code service error that appends a connection-required note after the caller's prefix.
 */
package app.error

class ConnectionRequiredException(additionalMessage: String) : ServiceException(800101, additionalMessage + "Connection must be made. ", null)
