/*
 * Makes ReceivedUpdateMessageCommand instantiable, adding nothing and requiring a non-null
 * payload.
 */
package app.channels



internal class ReceivedMessageUpdateCommand(type: CommandType, payload: String) : ReceivedUpdateMessageCommand(type, payload)
