/*
 * Reports success, with a null error, to any DoneCallback it is applied to.
 */
package app.channel2

import app.chat.listeners.DoneCallback

internal val ClearCallbackAction: (Callback: DoneCallback) -> Unit = { Callback ->
    Callback.onDone(null)
}
