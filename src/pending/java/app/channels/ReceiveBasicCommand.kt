package app.channels

import command.CommandType

/**
 * Plain received command with no extra fields beyond its base.
 */
class ReceiveBasicCommand(commandType: CommandType, payload: String):
    ReceiveBaseCommand(commandType, payload)
