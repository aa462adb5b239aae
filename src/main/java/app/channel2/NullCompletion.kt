/*
 * Completes any DoneCallback it is given successfully, passing a null error.
 */
package app.channel2

import app.chat.listeners.DoneCallback

internal val NullCompletion: (DoneCallback) -> Unit = {
    it.onDone(null)
}
