/*
 * Reuses ReceivedUpdateMessageCommand unchanged for any given command type and payload.
 */
package app.channels



internal class PassthroughCommand(commandType: CommandType, payload: String? = null) : ReceivedUpdateMessageCommand(commandType, payload)
