package websocket

import androidx.fragment.app.a1_2

import app.chat2.CoreContext
import app.chat2.UserAgentProduct

/**
 * Connection parameters gathered from a CoreContext. A blank appVersion becomes null.
 */
internal data class ConnectRequestUrlParams(
    val osVersion: String,
    val sdkVersion: String,
    val appId: String,
    val appVersion: String?,
    val extensionUserAgent: String?,
    val additionalData: String?,
    val userId: String?,
    val active: Int,
    val expiringSession: Int? = null,
    val useLocalCache: Int?,
    val useUIKitConfig: Boolean,
    val sbSdkUserAgent: String?
) {
    /**
     * active is always 0 or 1. useLocalCache is 1 only when connectionState holds true; otherwise
     * it is null, never 0.
     */
    constructor(
        context: CoreContext,
        userId: String?
    ) : this(
        osVersion = context.osVersion,
        sdkVersion = context.sdkVersion,
        appId = context.options.appId,
        appVersion = context.getAppVersion()?.let { a1_2.n(it) }.let {
            // A blank result is treated the same as having no app version.
            return@let if (!it.isNullOrBlank()) {
                it
            } else {
                null
            }
        },
        extensionUserAgent = a1_2.n(context.getUserAgent()),
        additionalData = a1_2.n(
            listOf(
                "premium_feature_list",
                "file_upload_size_limit",
                "application_attributes",
                "emoji_hash",
                "notifications",
            ).joinToString(",")
        ),
        userId = userId,
        active = if (context.connectedFlag) 1 else 0,
        useLocalCache = context.connectionState.get().takeIf { it == true }?.let { 1 },
        useUIKitConfig = context.userAgentParts.containsKey(UserAgentProduct.UIKit),
        sbSdkUserAgent = a1_2.n(context.eventQueue.getUserAgentString())
    )
}
