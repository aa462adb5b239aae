package model

import com.google.gson.JsonObject

/**
 * The body of a paged chat API answer once its paging fields ("next", "has_more") are taken out;
 * handed to a ChannelUrlCallback with the next-page token.
 */
class ResponseData(@JvmField val json: JsonObject)
