/*
 * READ received command whose JSON is turned into read status by ReadStatus.Parser.
 */
package app.channels

import app.channel2.ReadStatus
import app.chat2.CoreContext


class ReadStatusCommand internal constructor(context: CoreContext, rawString: String?) :
        ReceiveSBCommand(CommandType.READ, rawString, false) {
    val handler = ReadStatus.Parser.parse(context, json)
}
