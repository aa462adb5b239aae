/*
 * Service error with a fixed code; the message is the caller's prefix plus a no-ack note.
 */
package app.error

class CommandNoAckException(additionalMessage: String) : ServiceException(800180, additionalMessage + "Command received no ack. ", null)
