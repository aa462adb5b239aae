/*
 * Feeds the chat UI kit's init the handler's user info, the app id from stored global config
 * (throwing when it is absent), no access token, and a callback that resumes the waiting init.
 */
package app.chat.channels

import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import kotlin.coroutines.Continuation

class SdkInitParams(
    private val handler: SendbirdConnectionHandler,
    private val callback: Continuation<Boolean>
) : SendbirdUIKitAdapter {
    override fun getAccessToken(): String? = null

    override fun getUserInfo() = handler.userProvider
    override fun getAppId(): String = handler.appDataStore.getGlobalConfig()?.chatSDKAppId
        ?: throw IllegalStateException("Chat initialization failed. Please try after some time.")

    override fun getInitResultHandler() = ChatInitCallback(handler, callback)
}
