package app.error

/**
 * Fixed code 800110; the caller's text is placed before the fixed suffix.
 */
class InvalidArgumentException(additionalMessage: String) : ServiceException(800110, additionalMessage + "Invalid arguments. ", null)
