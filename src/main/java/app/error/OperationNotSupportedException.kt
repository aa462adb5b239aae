/*
 * Fixed-code service error that appends an unsupported-operation note after the caller's prefix.
 */
package app.error

class OperationNotSupportedException(additionalMessage: String) : ServiceException(800111, additionalMessage + "Operation not supported. ", null)
