package app.chat.channels

import com.norrovan.chat.core.ChatUserPlatformApiResponse
import io.reactivex.Observable

/**
 * The stored chat platform user: as a stream, and as it stands now (null when none is stored).
 */
interface ChatUserPlatformService {
    fun observeUser(): Observable<ChatUserPlatformApiResponse>

    suspend fun currentUser(): ChatUserPlatformApiResponse?
}
