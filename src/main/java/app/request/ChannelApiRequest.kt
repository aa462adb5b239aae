package app.request

import okhttp3.RequestBody

/**
 * A PUT request, with its body.
 */
interface ChannelApiRequest : ChannelRequest {
    fun body(): RequestBody
}
