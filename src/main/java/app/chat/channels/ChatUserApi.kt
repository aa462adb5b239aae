/*
 * Declares Retrofit suspend calls for reading and creating chat user records and for adding and
 * removing their push tokens. Every call takes its full endpoint through @Url and the key in an
 * Api-Token header, with a cache-control header that the get and create calls default to no-cache.
 */
package app.chat.channels

import com.norrovan.chat.core.ChatUserPlatformApiResponse
import com.norrovan.chat.core.request.ChatUserPushTokenRequest
import com.norrovan.chat.core.request.CreateChatUserRequest
import com.norrovan.chat.core.response.ChatUserPlatformApiAddPushTokenResponse
import com.norrovan.chat.core.response.ChatUserPlatformApiRemovePushTokenResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ChatUserApi {

    /**
     * Retrofit resolves the given channelUrl as the request address and parses the body into a
     * ChatUserPlatformApiResponse.
     */
    @GET
    suspend fun getChatUser(
        @Url channelUrl: String,
        @Header("Api-Token") apiKey: String,
        @Header("cache-control") cacheControl: String = "no-cache",
    ): ChatUserPlatformApiResponse

    /**
     * Creating a user returns the same response type as reading one.
     */
    @POST
    suspend fun createChatUser(
        @Url url: String,
        @Body request: CreateChatUserRequest,
        @Header("Api-Token") apiKey: String,
        @Header("cache-control") cacheControl: String = "no-cache",
    ): ChatUserPlatformApiResponse

    /**
     * Every parameter and the result are nullable, and cache-control has no default, so callers
     * must pass it.
     */
    @DELETE
    suspend fun removePushToken(
        @Url channelUrl: String?,
        @Header("Api-Token") authorization: String?,
        @Header("cache-control") cacheControl: String?,
    ): ChatUserPlatformApiRemovePushTokenResponse?

    @POST
    suspend fun addPushToken(
        @Url channelUrl: String?,
        @Body request: ChatUserPushTokenRequest?,
        @Header("Api-Token") authorization: String?,
        @Header("cache-control") cacheControl: String?,
    ): ChatUserPlatformApiAddPushTokenResponse?
}
