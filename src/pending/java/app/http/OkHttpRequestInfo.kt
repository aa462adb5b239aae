package app.http

import app.chat.member.User
import app.request.HttpRequest
import network3.ClientProfile

/**
 * A request with no path, headers, query parameters or body; only the client profile varies.
 */
internal class OkHttpRequestInfo(
	private val okHttpType: ClientProfile
) : HttpRequest {
	override fun getRequestType(): ClientProfile {
		return okHttpType
	}

	override fun isCacheable(): Boolean {
		return true
	}

	override fun isReusable(): Boolean {
		return true
	}

	override fun isRetryable(): Boolean {
		return true
	}

	override fun getPath(): String {
		// An empty path leaves the request target to whatever the client profile resolves.
		return ""
	}

	override fun getHeaders(): Map<String, Collection<String>> {
		return emptyMap()
	}

	override fun getQueryParams(): Map<String, String> {
		return emptyMap()
	}

	/**
	 * Returns null rather than an empty map, so callers must handle a missing params map.
	 */
	override fun getParams(): Map<String, String>? {
		return null
	}

	override fun getBody(): User? {
		return null
	}

	override fun isStreamed(): Boolean {
		return false
	}

	override fun isFollowRedirects(): Boolean {
		return true
	}
}
