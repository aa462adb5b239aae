// Stand-in for the chat SDK's usage statistics records (com.sendbird.android.internal.stats; the
// SDK is served by no registry): the records the project's stats code collects, stores as JSON and
// sends, with the fields its callers give them.
package com.sendbird.android.internal.stats

import stats.localcache.StatType

/** One usage record of a [type]. */
abstract class BaseStat(val type: StatType) {
    val ts: Long = System.currentTimeMillis()
}

/** A record that is sent once. */
abstract class DefaultStat(type: StatType) : BaseStat(type)

/** A record kept once a day under its [key]; a later one of the same day replaces it. */
abstract class DailyRecordStat(type: StatType) : BaseStat(type) {
    abstract val key: String

    open fun update(other: DailyRecordStat): DailyRecordStat = other
}

/** The outcome of one web socket log-in attempt. */
class WebSocketConnectionStat(
    val hostUrl: String,
    val success: Boolean,
    val latency: Long,
    val errorCode: Int?,
    val errorDescription: String?
) : DefaultStat(StatType.WS_CONNECT)

/** Whether local caching was on, once a day. */
class LocalCacheStat(
    val useLocalCache: Boolean,
    val collectionInterface: CollectionInterfaceStat? = null
) : DailyRecordStat(StatType.FEATURE_LOCAL_CACHE) {
    override val key: String get() = "feature:local_cache"

    /** Which kind of message collection the app started, and with which init policy. */
    class CollectionInterfaceStat(val useCache: Boolean, val initPolicy: Any?)
}

/** What one load of a message collection found in the local cache. */
class LocalCacheEventStat(
    val channelUrl: String,
    val startingPoint: Long,
    val measuredOn: Any,
    val event: Any,
    val maxDbSize: Long,
    val initPolicy: Any?,
    val useLocalCache: Boolean,
    val collectionId: String
) : DefaultStat(StatType.FEATURE_LOCAL_CACHE_EVENT)
