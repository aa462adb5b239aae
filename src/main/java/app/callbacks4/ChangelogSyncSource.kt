package app.callbacks4

/**
 * Token and expiry are separate nullable values; either may be absent.
 */
interface ChangelogSyncSource {
    /** The current token or `null` if there is none. */
    val token: String?

    /** The current expiry or `null` if there is none. */
    val expiry: Long?

    /** Clears the current state. */
    fun clear()
}
