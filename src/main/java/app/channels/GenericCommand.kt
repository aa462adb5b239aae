/*
 * Received command of any given type, with nothing beyond the base.
 */
package app.channels



class GenericCommand internal constructor(
        commandType: CommandType,
        rawString: String?,
        isCompressed: Boolean
) : ReceiveSBCommand(commandType, rawString, isCompressed)
