/*
 * Describes a fixed GET request for the emoji categories endpoint: secure, retryable, cacheable,
 * following redirects, at default priority, with no body, parameters, headers or cookies.
 */
package app.emoji

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest
import network3.ClientProfile

internal class EmojiCategoriesRequest : GetRequest {

    /**
     * The URL is built once when the request is constructed.
     */
    override val url: String = ApiEndpoint.EMOJI_CATEGORIES.publicUrl()
    override val isSecure: Boolean = true
    override val isRetryable: Boolean = true
    override val shouldCache: Boolean = true
    override val multipart: Boolean = false
    override val body: User? = null
    override val params: Map<String, String>? = null
    override val headers: Map<String, Collection<String>> = emptyMap()
    override val cookies: Map<String, String> = emptyMap()
    override val isFollowRedirects: Boolean = true
    override val priority: ClientProfile = ClientProfile.DEFAULT
}
