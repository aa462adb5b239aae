package app.chat.job

import android.content.Context
import app.callbacks3.DatabaseOpenCallback
import app.store.ItemStore
import app.store.MessageStore

/**
 * Cache of channels and messages.
 */
interface CacheStore {
    /**
     * Checks if the cache is open.
     *
     * @return true if the cache is open, false otherwise
     */
    val isOpen: Boolean

    /**
     * Opens the cache.
     *
     * @param context Context for database operations
     * @param callback Database open callback
     */
    fun open2(context: Context?, callback: DatabaseOpenCallback?): CacheStore?

    /**
     * Closes the cache.
     */
    fun close()

    /**
     * Gets the store of cached messages.
     */
    val messageStore: MessageStore?

    /**
     * Gets the store of cached channels.
     */
    val channelStore: ItemStore?
}
