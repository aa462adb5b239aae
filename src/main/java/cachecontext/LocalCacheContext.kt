package cachecontext

import app.channel.ChannelEventDispatcher
import app.chat2.CoreContext
import network2.ApiClient

/** What the local cache works with: the engine's context, its request queue and its channel hub. */
class LocalCacheContext(
    val context: CoreContext,
    val requestQueue: ApiClient,
    val localCacheManager: ChannelEventDispatcher
)
