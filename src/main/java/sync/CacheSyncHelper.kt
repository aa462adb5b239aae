package sync

import app.channel.ChannelEventDispatcher
import app.chat2.CoreContext

/** Holds what a sync of the local cache runs against. */
class CacheSyncHelper {
    lateinit var context: CoreContext
    lateinit var localCacheManager: ChannelEventDispatcher
}
