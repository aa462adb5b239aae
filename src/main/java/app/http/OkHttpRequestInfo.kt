/*
 * Describes a GET request with fixed answers: it forwards only the given ClientProfile, reports
 * cacheable, reusable, retryable and redirect-following as true and streaming as false, and has no
 * headers, params or body.
 */
package app.http

import app.chat.member.User
import app.request.GetRequest
import network3.ClientProfile

internal class OkHttpRequestInfo(
	private val okHttpType: ClientProfile
) : GetRequest {
	override val clientProfile: ClientProfile get() {
		return okHttpType
	}

	override val isCacheable: Boolean get() {
		return true
	}

	fun isReusable(): Boolean {
		return true
	}

	fun isRetryable(): Boolean {
		return true
	}

	override val url: String get() {
		return ""
	}

	override val headers: Map<String, String> get() {
		return emptyMap()
	}

	override val params: Map<String, String> get() {
		return emptyMap()
	}

	fun getBodyParams(): Map<String, String>? {
		return null
	}

	fun getBody(): User? {
		return null
	}

	fun isStreamed(): Boolean {
		return false
	}

	fun isFollowRedirects(): Boolean {
		return true
	}
}
