/*
 * Wraps a USEV received command, handing its parsed JSON to a UserEvent.
 */
package app.channels

import app.chat2.CoreContext
import app.push2.UserEvent


class FriendEvent internal constructor(context: CoreContext, rawString: String?) :
    ReceiveSBCommand(CommandType.USEV, rawString, false) {
    val handler = UserEvent(context, json)
}
