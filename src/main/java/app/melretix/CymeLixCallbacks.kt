package app.melretix

/**
 * Object holding global, mutable callback properties for the participant management UI.
 */
object CymeLixCallbacks {

    /**
     * These are process-wide and nullable; every caller must handle null and reassigning one
     * replaces it for all users.
     */
    @JvmField
    var asyncIntAction: (suspend Any.() -> Int)? = null

    @JvmField
    var onItemAction: (Any.() -> Unit)? = null

    @JvmField
    var onErrorAction: (String.() -> Unit)? = null

    @JvmField
    var onMessageAction: (String.() -> Unit)? = null
}
