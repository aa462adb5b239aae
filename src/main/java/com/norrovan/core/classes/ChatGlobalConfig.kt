/*
 * Holds chat settings read by a generated Moshi adapter, as a plain class whose equals, hashCode
 * and toString are written by hand over all four fields.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

// Equality, hashing and text follow the JSON field order, not the constructor order.
@JsonClass(generateAdapter = true)
class ChatGlobalConfig(
    val chatSDKAppId: String,
    val apiToken: String,
    val isChatEnabled: Boolean,
    val isInviteFlowEnabled: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatGlobalConfig) return false
        // The two flags are checked before the strings, so a flag mismatch returns false without
        // comparing any text.
        if (isChatEnabled != other.isChatEnabled) return false
        if (isInviteFlowEnabled != other.isInviteFlowEnabled) return false
        if (chatSDKAppId != other.chatSDKAppId) return false
        if (apiToken != other.apiToken) return false
        return true
    }

    override fun hashCode(): Int {
        // Each flag counts as 1 or 0 before the factor 31 is applied; with both flags true, the
        // partial result is 1*31+1 = 32 before chatSDKAppId is mixed in.
        var result = if (isChatEnabled) 1 else 0
        result = result * 31 + (if (isInviteFlowEnabled) 1 else 0)
        result = result * 31 + chatSDKAppId.hashCode()
        result = result * 31 + apiToken.hashCode()
        return result
    }

    override fun toString(): String =
        "ChatGlobalConfig(isChatEnabled=$isChatEnabled, isInviteFlowEnabled=$isInviteFlowEnabled, " +
            "chatSDKAppId=$chatSDKAppId, apiToken=$apiToken)"
}
