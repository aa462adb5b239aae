package app.chat.channels

import com.norrovan.chat.core.ChatUserPlatformApiResponse
import com.norrovan.chat.core.response.ChatUserPlatformApiAddPushTokenResponse
import com.norrovan.chat.core.response.ChatUserPlatformApiRemovePushTokenResponse

/** The chat platform's user calls: look a user up, create one, add or remove a push token. */
interface ChatUserRepository {
    suspend fun getUser(userId: String): ChatUserPlatformApiResponse

    suspend fun createUser(userId: String, nickname: String, profileUrl: String?): ChatUserPlatformApiResponse

    suspend fun updatePushToken(userId: String, token: String): ChatUserPlatformApiAddPushTokenResponse?

    suspend fun removePushToken(userId: String, token: String): ChatUserPlatformApiRemovePushTokenResponse?
}
