package errors

/**
 * Thrown when data is found in a state that the code can't go on with, such as a JSON field
 * that must be there.
 */
class IllegalStateError(message: String) : IllegalStateException(message)
