/*
 * Declares a one-constant enum of cache replace modes for collections.
 */
package app.collection

internal enum class CacheReplaceMode {
    CACHE_AND_REPLACE_BY_API,
}
