/*
 * Fixed-code service error that appends an invalid-arguments note after the caller's message.
 */
package app.error

class InvalidArgumentException(message: String) : ServiceException(800110, message + "Invalid arguments. ", null)
