package app.chat.channels

import com.norrovan.chat.core.ChatUserPlatformApiResponse
import app.session2.SessionManager
import com.squareup.moshi.Moshi

class ChatUserPlatformApi(
    private val appDataStore: SessionManager,
    moshi: Moshi
) : ChatUserPlatformService {
    /**
     * Created once and reused by PlatformUserMapper for every parse.
     */
    val platformUserAdapter = moshi.adapter(ChatUserPlatformApiResponse::class.java)
}
