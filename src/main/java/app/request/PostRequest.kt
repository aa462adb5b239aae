package app.request

import okhttp3.RequestBody

/**
 * A POST request, with its body.
 */
interface PostRequest : ChannelRequest {
    fun body(): RequestBody
}
