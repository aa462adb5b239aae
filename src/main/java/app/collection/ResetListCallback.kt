/*
 * Invokes the given FinishCallback's onFinish with null, signalling completion without an error.
 */
package app.collection

import app.chat.listeners.FinishCallback

internal class ResetListCallback(
    private val items: List<String>,
) : (FinishCallback) -> Unit {
    override fun invoke(callback: FinishCallback) {
        callback.onFinish(null)
    }
}
