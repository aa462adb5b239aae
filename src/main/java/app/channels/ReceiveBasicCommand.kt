/*
 * Uses the base's two-argument constructor, so fromFallbackApi is always false.
 */
package app.channels



class ReceiveBasicCommand(commandType: CommandType, payload: String):
    ReceiveSBCommand(commandType, payload)
