/*
 * Opens the local chat database, with one table of channels and one of messages at schema version
 * 4006, and reports each lifecycle step to a DatabaseOpenCallback. SQLiteOpenHelper drives the
 * calls: onConfigure runs first on each open, then onCreate for a new file or onUpgrade for an
 * older one, then onOpen. Each step logs under the DB category and is passed on to the listener.
 */
package app.chat.job

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.callbacks3.DatabaseOpenCallback
import app.channel2.ChannelType
import app.log.LogCategory
import app.log.Logger
import app.preferences.PreferenceStore

class ChannelDbHelper(
    context: Context,
    listener: DatabaseOpenCallback
) : SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {

    val listener: DatabaseOpenCallback = listener

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        // Write-ahead logging is turned off here, before any create, upgrade or open step runs on
        // this connection.
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onCreate()")
        // The listener is called before the tables exist, so it must not query them from this
        // callback.
        listener.onCreate()
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // Messages are keyed by channel, message id and request id together, so one message id may
        // appear once for each request id within a channel.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")

    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onOpen()")
        listener.onOpen()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onUpgrade " + "oldVersion=" + oldVersion + ", newVersion=" + newVersion)
        listener.onUpgrade(oldVersion, newVersion)

        // Versions below 4005 are rebuilt from scratch: for example, oldVersion 4003 drops both
        // tables, losing every cached row, and recreates them with the current columns.
        if (oldVersion < 4005) {
            db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")

            db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")

            // Remove channel sync preference values
            PreferenceStore.remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE")
            PreferenceStore.remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL")
            PreferenceStore.remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL")

            // Changelog tokens for each ordering are cleared, so the next sync does not resume
            // from a position recorded against the dropped rows.
            PreferenceStore.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE")
            PreferenceStore.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL")
            PreferenceStore.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL")

            PreferenceStore.remove("KEY_CHANNEL_SYNC_COMPLETE")
            PreferenceStore.remove("KEY_FASTEST_COMPLETED_ORDER")

            PreferenceStore.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
            PreferenceStore.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS")

            PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
            PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
            PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
            // Returning here skips the 4006 step, because the recreated message table already has
            // notification_message_status.
            return
        } else if (oldVersion < 4006) {
            // Only oldVersion 4005 reaches this branch, since onUpgrade runs only when the stored
            // version is below 4006. It adds the status column in place and then deletes every
            // cached message whose channel_type is the feed value.
            db.execSQL("ALTER TABLE sendbird_message_table ADD notification_message_status TEXT DEFAULT 'NONE'")
            // Delete messages of feed channels
            db.delete("sendbird_message_table", "channel_type = '" + ChannelType.FEED.value + "'", null)
        }

    }

    companion object {

        private val DATABASE_NAME = "sendbird_master.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files, so each
         * increase needs a matching branch there.
         */
        private val DATABASE_VERSION = 4006
    }
}
