/*
 * Names the kinds of collection loads and checks; no behavior here.
 */
package stats.localcache

internal enum class CollectionEventType {
    INITIAL_LOAD,
    LOAD_NEXT,
    LOAD_PREV,
    BACK_SYNC,
    GAP_CHECK
}
