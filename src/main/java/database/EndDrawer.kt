/*
 * Holds one open helper and the two stores built on it; open2 sets all three and close clears
 * them, and isOpen just checks the helper.
 */
package database

import android.content.Context
import app.callbacks3.DatabaseOpenCallback
import app.channel.BaseChannelDaoImpl
import app.chat.job.CacheStore
import app.chat.job.ChannelDbHelper
import app.message.send.MessageDaoImpl
import app.store.ItemStore
import app.store.MessageStore

/**
 * The chat cache's plain (unencrypted) database: opened on demand, with the stores of the cached
 * channels and messages.
 */
class EndDrawer : CacheStore {
    private var helper: ChannelDbHelper? = null

    override val isOpen: Boolean get() = helper != null

    override var messageStore: MessageStore? = null
        private set

    override var channelStore: ItemStore? = null
        private set

    override fun open2(context: Context?, callback: DatabaseOpenCallback?): CacheStore? {
        // A null context returns null before onStart; a null callback returns null at the helper
        // line, before any database is opened.
        context ?: return null
        callback?.onStart()
        val openHelper = ChannelDbHelper(context, callback ?: return null)
        val writable = openHelper.writableDatabase
        val readable = openHelper.readableDatabase
        channelStore = BaseChannelDaoImpl(writable, readable)
        messageStore = MessageDaoImpl(writable, readable)
        // Stored last, so isOpen turns true only once both stores exist; if opening throws, the
        // helper is not replaced and onCompleted is not called.
        helper = openHelper
        callback.onCompleted()
        return this
    }

    override fun close() {
        helper?.close()
        helper = null
        channelStore = null
        messageStore = null
    }
}
