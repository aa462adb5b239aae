/*
 * Bundles what initialization needs: the app id, the Android Context, the caching switch, the log
 * level, the foreground flag, the app version and the local cache config, plus a mutable
 * ContextState. withLocalCacheConfig copies an instance but swaps in a different cache config.
 * equals, hashCode and toString cover the seven constructor values but not internalState.
 */
package app.chat.query

import android.content.Context
import app.callbacks3.LogLevel
import cache.LocalCacheConfig
import state.ContextState

class InitParams(
    var appId: String,
    val context: Context,
    val useCaching: Boolean,
    var logLevel: LogLevel,
    var isForeground: Boolean,
    var appVersion: String?,
    var localCacheConfig: LocalCacheConfig
) {
    /**
     * Not passed in, compared, hashed or printed; a copy made by withLocalCacheConfig starts with
     * a new ContextState instead of sharing the source's.
     */
    var internalState = ContextState()

    companion object {
        @JvmStatic
        fun withLocalCacheConfig(source: InitParams, localCacheConfig: LocalCacheConfig) :
                InitParams {
            return InitParams(
                source.appId, source.context, source.useCaching, source.logLevel,
                source.isForeground, source.appVersion, localCacheConfig
            )
        }
    }

    /**
     * Several compared fields are var, so changing one changes both equality and hash; an instance
     * held as a key in a hash-based collection is no longer found after such a change.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitParams) return false

        if (appId != other.appId) return false
        if (context != other.context) return false
        if (useCaching != other.useCaching) return false
        if (logLevel != other.logLevel) return false
        if (isForeground != other.isForeground) return false
        if (appVersion != other.appVersion) return false
        if (localCacheConfig != other.localCacheConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + context.hashCode()
        // Booleans add 1 or 0, and a null appVersion adds 0, so two instances with null versions
        // hash alike, matching equals.
        result = 31 * result + (if (useCaching) 1 else 0)
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + (if (isForeground) 1 else 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + localCacheConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "InitParams(" +
                "appId=$appId, " +
                "context=$context, " +
                "useCaching=$useCaching, " +
                "logLevel=$logLevel, " +
                "isForeground=$isForeground, " +
                "appVersion=$appVersion, " +
                "localCacheConfig=$localCacheConfig" +
                ")"
    }
}
