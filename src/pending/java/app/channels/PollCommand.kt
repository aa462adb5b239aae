package app.channels

import app.callbacks2.get
import com.google.gson.JsonObject


class PollCommand internal constructor(rawString: String?) :
    ReceiveSBCommand(CommandType.PEDI, rawString, false) {
    /**
     * json!! throws if the raw string was not parsed into an object.
     */
    internal val poll: JsonObject? = json!!.get<JsonObject>("poll")
}
