// Stand-in for the chat SDK's com.sendbird.android.push.SendbirdPushHelper (the SDK is served by no
// registry): the push token registration that waits for a connection. The project registers its
// push token through its own code (app.chat.channels.ChatPushTokenManager), so none waits here.
package com.sendbird.android.push

object SendbirdPushHelper {
    private val pending = mutableListOf<() -> Unit>()

    /** Runs the registrations that waited for the connection. */
    @JvmStatic
    fun retryPendingAction() {
        val actions = synchronized(pending) { pending.toList().also { pending.clear() } }
        actions.forEach { it() }
    }
}
