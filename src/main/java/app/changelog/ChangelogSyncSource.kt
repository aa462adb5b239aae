package app.changelog

/**
 * Where a poll changelog sync of a message collection starts: the token of the last poll sync or,
 * without one, the oldest poll update time among the cached messages.
 */
interface ChangelogSyncSource {
    fun getPollToken(): String?

    fun getMinPollUpdatedAt(): Long?

    fun clearPollToken()
}
