/*
 * The three values a SyncRequest can carry as its trigger.
 */
package chat.sync

enum class SyncTrigger {
    CONSTRUCTOR,
    FETCH,
    DISPOSE
}
