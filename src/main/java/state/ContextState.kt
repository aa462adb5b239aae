package state

/** Start-up choices of the chat engine that apps don't set: reuse the stored session token, build a new instance, sync in the background. */
data class ContextState(
    var useCachedToken: Boolean = false,
    var newInstance: Boolean = false,
    var backgroundSync: Boolean = false,
)
