/*
 * Fixed-code service error that appends a malformed-data note after the caller's prefix.
 */
package app.error

class MalformedDataException(additionalMessage: String) : ServiceException(800130, additionalMessage + "Malformed data. ", null)
