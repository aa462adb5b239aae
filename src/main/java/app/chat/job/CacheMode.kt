/*
 * Four cache placements: none, database only, memory only, or both.
 */
package app.chat.job

enum class CacheMode {
    NONE,
    DB_ONLY,
    MEMORY_ONLY,
    DB_AND_MEMORY
}
