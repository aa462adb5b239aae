/*
 * PEDI received command exposing the "poll" JSON object, null when getOrNull finds none.
 */
package app.channels

import app.callbacks2.getOrNull
import com.google.gson.JsonObject


class PollCommand internal constructor(rawString: String?) :
    ReceiveSBCommand(CommandType.PEDI, rawString, false) {
    internal val poll: JsonObject? = json.getOrNull<JsonObject>("poll")
}
