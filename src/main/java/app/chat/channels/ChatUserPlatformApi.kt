/*
 * Calls the chat platform's REST user endpoints to fetch users, create them, and add or remove
 * push tokens. Every request first reads the chat config from the session manager, builds its URL
 * from the config's app id, and sends the config's API token. Users are observed or read by
 * mapping session data through PlatformUserMapper.
 */
package app.chat.channels

import app.session2.SessionManager
import com.norrovan.chat.core.ChatUserPlatformApiResponse
import com.norrovan.chat.core.request.ChatUserPushTokenRequest
import com.norrovan.chat.core.request.CreateChatUserRequest
import com.norrovan.chat.core.response.ChatUserPlatformApiAddPushTokenResponse
import com.norrovan.chat.core.response.ChatUserPlatformApiRemovePushTokenResponse
import com.norrovan.core.classes.ChatGlobalConfig
import com.squareup.moshi.Moshi
import injection.SuspendProvider
import websocket.ChatHosts

class ChatUserPlatformApi(
    private val appDataStore: SessionManager,
    private val platformApiServiceProvider: SuspendProvider<ChatUserApi>,
    moshi: Moshi,
) : ChatUserRepository, ChatUserPlatformService {
    /**
     * Public Moshi adapter for ChatUserPlatformApiResponse.
     */
    val platformUserAdapter = moshi.adapter(ChatUserPlatformApiResponse::class.java)

    /**
     * The !! makes the stream fail if the mapper returns null for a settings value.
     */
    override fun observeUser() = appDataStore.getSettings().map { PlatformUserMapper(this)(it)!! }

    /**
     * Returns null without calling the mapper when no device id is stored.
     */
    override suspend fun currentUser() = appDataStore.getDeviceId()?.let(PlatformUserMapper(this))

    override suspend fun getUser(userId: String): ChatUserPlatformApiResponse {
        val chatConfig = getChatConfig()

        // The user id is appended to the path as given, e.g. "/v3/users/abc" for id "abc".
        return platformApiServiceProvider.get().getChatUser(
            channelUrl = ChatHosts.apiUrl(chatConfig.chatSDKAppId) + "/v3/users/" + userId,
            apiKey = chatConfig.apiToken,
            cacheControl = "no-cache"
        )
    }

    override suspend fun createUser(
        userId: String,
        nickname: String,
        profileUrl: String?
    ): ChatUserPlatformApiResponse {
        val chatConfig = getChatConfig()

        return platformApiServiceProvider.get().createChatUser(
            url = ChatHosts.apiUrl(chatConfig.chatSDKAppId) + "/v3/users",
            request = CreateChatUserRequest(userId, nickname, profileUrl ?: ""),
            apiKey = chatConfig.apiToken,
            cacheControl = "no-cache"
        )
    }

    override suspend fun updatePushToken(
        userId: String,
        token: String
    ): ChatUserPlatformApiAddPushTokenResponse? {
        val chatConfig = getChatConfig()

        // The token travels in the request body, while removal puts it in the path.
        return platformApiServiceProvider.get().addPushToken(
            channelUrl = ChatHosts.apiUrl(chatConfig.chatSDKAppId) +
                "/v3/users/" +
                userId +
                "/push/gcm",
            request = ChatUserPushTokenRequest(regToken = token),
            authorization = chatConfig.apiToken,
            cacheControl = "no-cache"
        )
    }

    override suspend fun removePushToken(
        userId: String,
        token: String
    ): ChatUserPlatformApiRemovePushTokenResponse? {
        val chatConfig = getChatConfig()

        // For user "u1" and token "t1" the path ends in "/v3/users/u1/push/gcm/t1".
        return platformApiServiceProvider.get().removePushToken(
            channelUrl = ChatHosts.apiUrl(chatConfig.chatSDKAppId) +
                "/v3/users/" +
                userId +
                "/push/gcm/" +
                token,
            authorization = chatConfig.apiToken,
            cacheControl = "no-cache"
        )
    }

    private fun getChatConfig(): ChatGlobalConfig {
        // A missing config throws IllegalStateException before any request is made.
        return checkNotNull(appDataStore.getGlobalConfig()) { "No chat config found" }
    }
}
