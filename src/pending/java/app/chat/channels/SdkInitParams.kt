package app.chat.channels

import kotlin.coroutines.Continuation

/**
 * Gives the SDK its app id, user details and completion callback for one init call.
 */
class SdkInitParams(
    private val handler: SendbirdConnectionHandler,
    private val callback: Continuation<Boolean>
) : jq.a_2 {
    override fun b() {}

    override fun c() = handler.userProvider
    /**
     * Init fails with an exception when the global config has no chat app id.
     */
    override fun a(): String = handler.appDataStore.getGlobalConfig()?.chatSDKAppId
        ?: throw IllegalStateException("Chat initialization failed. Please try after some time.")

    override fun d() = ChatInitCallback(handler, callback)
}
