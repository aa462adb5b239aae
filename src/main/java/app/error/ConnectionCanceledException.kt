/*
 * Fixed-code service error that appends a canceled-connection note after the caller's prefix.
 */
package app.error

class ConnectionCanceledException(additionalMessage: String?) : ServiceException(800102, additionalMessage + "Connection has been canceled. ", null)
