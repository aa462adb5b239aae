/*
 * Describes a GET request for one feed channel that asks for its members along with read and
 * delivery receipts.
 */
package request.groupchannel

import java.net.URLEncoder

import app.http.ApiEndpoint
import network3.ClientProfile
import app.request.GetRequest

internal class GetFeedChannelRequest(channelUrl: String?, isGroupChannel: Boolean) : GetRequest {
    /**
     * The channel URL is URL-encoded before being formatted into the endpoint path.
     */
    override val url: String =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isGroupChannel).format(URLEncoder.encode(channelUrl, "UTF-8"))
    /**
     * The response is marked cacheable only when isGroupChannel is false.
     */
    override val isCacheable = !isGroupChannel
    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
    /**
     * The getter builds a new map on every access, and all four flags are always "true".
     */
    override val params: Map<String, String>
        get() = mapOf(
            "member" to "true",
            "show_read_receipt" to "true",
            "show_delivery_receipt" to "true",
            "is_feed_channel" to "true"
        )
}
