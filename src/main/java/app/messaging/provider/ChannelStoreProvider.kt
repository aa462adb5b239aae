/*
 * Gives access to a Transacter together with the sync and message query objects.
 */
package app.messaging.provider

import agenda2.BookmarkEntityDao
import agenda2.NoteQueries
import com.squareup.sqldelight.Transacter

interface ChannelStoreProvider : Transacter {
    fun getSyncStore(): NoteQueries
    fun getMessageStore(): BookmarkEntityDao
}
