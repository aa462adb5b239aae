package chat.sync

/**
 * Records what caused a sync request.
 */
internal enum class SyncTrigger {
    CONSTRUCTOR,
    FETCH,
    DISPOSE
}
