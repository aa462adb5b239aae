/*
 * Hands the command type, payload and fallback-API flag unchanged to the shared base.
 */
package app.channels



class ReceiveAckCommand(
    commandType: CommandType,
    payload: String,
    fromFallbackApi: Boolean
): ReceiveSBCommand(commandType, payload, fromFallbackApi)
