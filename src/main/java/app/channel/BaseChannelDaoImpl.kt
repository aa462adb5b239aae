/*
 * Stores channels in the sendbird_channel_table SQLite table and reads them back. Each channel is
 * written as a serialized blob plus columns that NodeDispatch fills through ChannelToValues. It is
 * read back by deserializing that blob and, when a synced range was saved, reapplying the range
 * through NodeDispatch with RangeQuery. Inserts and deletes run inside ChannelRepository.inTx on
 * readDb, and the full fetch runs on writeDb. clear deletes every row directly.
 */
package app.channel

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import transaction.ChannelRepository
import app.channel2.BaseChannel
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.MessageTypeFilter
import app.channel2.NodeDispatch
import app.channel2.OpenChannel
import app.chat.job.ChannelToValues
import app.chat.job.RangeQuery
import app.log.LogCategory
import app.log.Logger
import app.store.ItemStore
import app.store.SqliteStore
import schema.MessageColumns
import kotlin.reflect.KClass
import message.AdminMessage
import message.BaseMessage
import message.FileMessage
import message.UserMessage

internal class BaseChannelDaoImpl(
    database: SQLiteDatabase,
    writeable: SQLiteDatabase
) : SqliteStore<BaseChannel>(database, writeable), ItemStore {

    /**
     * Returns false at once for an empty list. Otherwise it returns what inTx yields from the
     * block, which ends with true once every channel has been handled.
     */
    override fun insertItems(channels: List<BaseChannel>): Boolean {
        if (channels.isEmpty()) return false

        Logger.logDevTaggedFormat(LogCategory.DB, ">> BaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")

        return ChannelRepository.inTx(readDb) {
            channels.forEach { channel ->
                Logger.logDevTaggedFormat(LogCategory.DB, ">> BaseChannelDaoImpl::upsert() ${channel.url}");

                // Open channels are skipped and never written here, so a list holding only open
                // channels still yields true.
                if (channel !is OpenChannel) {
                    val values = ContentValues()
                    val type: KClass<*> = BaseChannel::class

                    // The stored type is always BaseChannel, so the message branch never runs
                    when (type) {
                        GroupChannel::class,
                        FeedChannel::class,
                        BaseChannel::class -> {
                            // ChannelToValues fills the type-specific columns. serialized_data
                            // holds the whole channel and is what fromCursor deserializes, so it
                            // must stay readable by BaseChannel.serializer.
                            NodeDispatch.dispatchByType(channel, ChannelToValues(values))
                            values.put("serialized_data", BaseChannel.serializer.serialize(channel))
                            values.put("channel_type", channel.channelType.value)
                        }

                        BaseMessage::class,
                        UserMessage::class,
                        FileMessage::class,
                        AdminMessage::class -> {
                            val message = channel as BaseMessage
                            values.put("channel_url", message.channelUrl)
                            values.put("channel_type", message.channelType.value)
                            values.put("message_id", message.messageId)
                            values.put("request_id", message.requestId)
                            values.put("created_at", message.createdAt)
                            values.put("updated_at", message.updatedAt)
                            values.put("sending_status", message.sendingStatus.value)
                            values.put(
                                "notification_message_status",
                                message.notificationMessageStatus.value
                            )
                            values.put("custom_type", message.customType)
                            values.put("sender_user_id", message.sender?.userId ?: "")
                            values.put(
                                "message_type", when (message) {
                                    is UserMessage -> MessageTypeFilter.USER.value
                                    is FileMessage -> MessageTypeFilter.FILE.value
                                    is AdminMessage -> MessageTypeFilter.ADMIN.value
                                    else -> ""
                                }
                            )
                            values.put("parent_message_id", message.parentMessageId)
                            values.put("is_reply_to_channel", message.isReplyToChannel)
                            if (message is UserMessage) {
                                values.put("poll_id", message.poll?.pollId ?: 0L)
                            } else {
                                values.put("poll_id", 0)
                            }
                            values.put(
                                "serialized_data",
                                BaseMessage.serializer.serialize(message)
                            )
                            values.put("auto_resend_registered", message.autoResendRegistered)
                        }
                    }

                    // CONFLICT_REPLACE removes any row that clashes on a unique constraint before
                    // inserting, so storing a channel again overwrites its old row instead of
                    // failing.
                    readDb.insertWithOnConflict(
                        "sendbird_channel_table",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }
            }

            true
        }
    }

    /**
     * Loads every row and rebuilds channels from them. A null cursor or an empty table yields an
     * empty list.
     */
    override fun listItems(): List<BaseChannel> {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> BaseChannelDaoImpl::fetchAll()")

        return ChannelRepository.inTx(writeDb) {
            val list = arrayListOf<BaseChannel>()
            val cursor = writeDb.query(
                "sendbird_channel_table",
                MessageColumns.channelColumns,
                null,
                null,
                null,
                null,
                null
            )

            if (cursor == null || cursor.count == 0) {
                // The null-safe close handles an open but empty cursor; in all other cases
                // cursor.use below closes it.
                cursor?.close()
                return@inTx emptyList<BaseChannel>()
            }

            cursor.use {
                // A fresh cursor sits before the first row, where isAfterLast is false, so this
                // moves onto the first row before the loop starts.
                if (!cursor.isAfterLast) {
                    cursor.moveToFirst()
                }

                while (!cursor.isAfterLast) {
                    // A row whose blob does not deserialize gives null and is dropped, so the list
                    // can be shorter than the row count.
                    fromCursor(cursor)?.let { channel ->
                        list.add(channel)
                    }

                    cursor.moveToNext()
                }
            }

            list
        }
    }

    override fun clear() {
        readDb.delete("sendbird_channel_table", null, null)
    }

    /**
     * Deletes rows one channel URL at a time and returns the summed counts. For example, ids [a,
     * b, a] with only a stored gives 1, because the repeated a finds nothing left to delete.
     */
    override fun deleteByIds(ids: List<String>): Int {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> BaseChannelDaoImpl::deleteAll(), size=${ids.size}")

        if (ids.isEmpty()) return 0

        return ChannelRepository.inTx(readDb) {
            var deleted = 0
            ids.forEach {
                val params = arrayOf(it)
                Logger.logDevTaggedFormat(LogCategory.DB, ">> BaseChannelDaoImpl::delete(), channelUrl=" + it + '}')
                deleted += readDb.delete(
                    "sendbird_channel_table",
                    "channel_url = ?",
                    params
                )
            }
            deleted
        }
    }

    /**
     * Rebuilds one channel from the cursor's current row. getColumnIndexOrThrow throws
     * IllegalArgumentException if serialized_data is missing, or if a range column that gets read
     * is missing.
     */
    fun fromCursor(cursor: Cursor): BaseChannel? {
        val data = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        val type: KClass<*> = BaseChannel::class

        return when (type) {
            GroupChannel::class,
            FeedChannel::class,
            BaseChannel::class -> {
                BaseChannel.serializer.deserialize(data).also { channel ->
                    if (channel != null) {
                        val oldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                        // An oldest value of zero or less means no synced range was saved, so the
                        // channel is returned without one. Otherwise latest and the done flag are
                        // read and applied.
                        if (oldest > 0) {
                            val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))

                            // The flag is stored as an integer: only 1 becomes true, and 0 or any
                            // other value becomes false.
                            val done = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done"))
                            NodeDispatch.dispatchByType(channel, RangeQuery(oldest, latest, done == 1))
                        }
                    }
                }
            }

            BaseMessage::class,
            UserMessage::class,
            FileMessage::class,
            AdminMessage::class -> BaseMessage.fromSerializedData(data) as? BaseChannel
            else -> null
        }
    }
}
