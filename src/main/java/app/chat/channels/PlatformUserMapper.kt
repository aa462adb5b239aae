/*
 * Function object that parses a JSON string into a chat platform user with the API client's
 * adapter.
 */
package app.chat.channels

import com.norrovan.chat.core.ChatUserPlatformApiResponse

class PlatformUserMapper(
    private val apiClient: ChatUserPlatformApi
) : (String) -> ChatUserPlatformApiResponse? {

    override fun invoke(sentbirdId: String): ChatUserPlatformApiResponse? {
        return apiClient.platformUserAdapter.fromJson(sentbirdId)
    }
}
