/*
 * Delivers the stored message list to a RawListCallback together with a null error.
 */
package message

import app.chat.listeners.RawListCallback

class ListCallback(message: BaseMessage, list: List<BaseMessage>) : (RawListCallback) -> Unit {
    private val entries: List<BaseMessage> = list

    override fun invoke(p1: RawListCallback) {
        p1.onListResult(entries, null)
    }
}
