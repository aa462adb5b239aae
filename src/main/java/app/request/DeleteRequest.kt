package app.request

import okhttp3.RequestBody

/**
 * A DELETE request, with a body when it carries one.
 */
interface DeleteRequest : ChannelRequest {
    fun body(): RequestBody? = null
}
