/*
 * Reports a muted-info result to a BooleanCallback by passing its isMuted value with a null error.
 */
package app.channel2

import app.channel.MutedInfoResult
import app.chat.listeners.BooleanCallback

class ConnectCallbackLambda(val listener: MutedInfoResult) : Function1<BooleanCallback, Unit> {
    override fun invoke(callback: BooleanCallback) {
        callback.onResult(this.listener.isMuted, null)
    }
}
