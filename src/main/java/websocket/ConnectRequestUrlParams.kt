/*
 * Collects the query values for a socket connect request, with a constructor that reads them from
 * a CoreContext and URL-encodes the free-text ones.
 */
package websocket

import java.net.URLEncoder


import app.chat2.CoreContext
import app.chat2.UserAgentProduct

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
     * expiringSession is never set here, so it stays null. active is 1 only when connectedFlag is
     * set. useLocalCache is 1 only when connectionState holds true and is null otherwise. The
     * additional-data keys are comma-joined and then encoded, so each comma becomes %2C.
     */
    constructor(
        context: CoreContext,
        userId: String?
    ) : this(
        osVersion = context.osVersion,
        sdkVersion = context.sdkVersion,
        appId = context.initParams.appId,
        appVersion = context.initParams.appVersion?.let { URLEncoder.encode(it, "UTF-8") }.let {
            // Blank or missing app versions become null; encoding turns a space into "+", so "1.0
            // beta" becomes "1.0+beta".
            return@let if (!it.isNullOrBlank()) {
                it
            } else {
                null
            }
        },
        extensionUserAgent = URLEncoder.encode(context.userAgent, "UTF-8"),
        additionalData = URLEncoder.encode(listOf(
                "premium_feature_list",
                "file_upload_size_limit",
                "application_attributes",
                "emoji_hash",
                "notifications",
            ).joinToString(","), "UTF-8"),
        userId = userId,
        active = if (context.connectedFlag) 1 else 0,
        useLocalCache = context.connectionState.get().takeIf { it == true }?.let { 1 },
        useUIKitConfig = context.userAgentParts.containsKey(UserAgentProduct.UIKit),
        sbSdkUserAgent = URLEncoder.encode(context.eventQueue.getUserAgentString(), "UTF-8")
    )
}
