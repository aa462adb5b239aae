package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

/**
 * A sealed interface that represents configuration data for a chat service,
 * either with detailed settings or as explicitly disabled.
 */
sealed interface ChatConfigResponseType {
    /**
     * Contains configuration details for a chat service.
     *
     * @property appId App id for chat services.
     * @property token Authentication token
     * @property enableChat Indicates whether chat is enabled. When false, chat is disabled.
     * @property invitationRequired Determines if users must be invited before chatting.
     */
    @JsonClass(generateAdapter = true)
    data class ChatConfigResponse(
        val appId: String,
        val token: String,
        val enableChat: Boolean,
        val invitationRequired: Boolean,
    ) : ChatConfigResponseType

    /**
     * Singleton result for disabled chat, carrying no settings; also the default for
     * DashboardApiResponse.chatConfiguration.
     */
    data object ChatDisabled : ChatConfigResponseType
}
