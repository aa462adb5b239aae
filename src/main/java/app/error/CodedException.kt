/*
 * Wraps a caller-supplied numeric code, message and cause as a service error.
 */
package app.error

class CodedException(code: Int, s: String?, t: Throwable?) : ServiceException(code, s, t)
