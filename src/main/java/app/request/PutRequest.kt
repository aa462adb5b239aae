package app.request

import okhttp3.RequestBody

/**
 * A PUT request, with its body.
 */
interface PutRequest : ChannelRequest {
    fun body(): RequestBody
}
