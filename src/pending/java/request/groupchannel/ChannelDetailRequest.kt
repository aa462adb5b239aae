package request.groupchannel

import androidx.fragment.app.a1_2
import app.http.ApiEndpoint
import network3.ClientProfile
import on.HttpRequest

internal class ChannelDetailRequest(channelUrl: String?, isGroupChannel: Boolean) : HttpRequest {
    /**
     * The channel URL goes through a1_2.n before being formatted into the endpoint path.
     */
    override val url =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isGroupChannel).format(a1_2.n(channelUrl))
    /**
     * Only non-group channel details may be cached.
     */
    override val isCacheable = !isGroupChannel
    override val retryPolicy = ClientProfile.DEFAULT
    /**
     * Asks for members plus read and delivery receipts in the same response.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "member" to "true",
            "show_read_receipt" to "true",
            "show_delivery_receipt" to "true",
            "is_feed_channel" to "true"
        )
}
