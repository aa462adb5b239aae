/*
 * Fixed-code service error that appends a closed-connection note after the caller's prefix.
 */
package app.error

class ConnectionClosedException(additionalMessage: String) : ServiceException(800200, additionalMessage + "Connection closed. ", null)
