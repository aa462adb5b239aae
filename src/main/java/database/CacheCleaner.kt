package database

/**
 * Clears the app's cached databases.
 */
interface CacheCleaner {
    fun clean()
}
