/*
 * Passes type, payload and persistence flag unchanged to ReceiveSBCommand.
 */
package app.channels



internal class PersistentChannelCommand(type: CommandType, payload: String, persistent: Boolean) : ReceiveSBCommand(type, payload, persistent)
