/*
 * Stores chat messages in one SQLite table and reads them back, with each row holding indexed
 * columns beside a serialized copy of the whole message. Writes go through writeDb, mostly inside
 * transactions, while most queries run against readDb. toContentValues builds rows and
 * convertToMessage rebuilds messages from the serialized_data column. Companion helpers assemble
 * WHERE clauses that queryMessages then runs, so filters for status, channel, type, sender, custom
 * type and reply mode combine by appending clauses joined with AND. Several methods read rows and
 * then write changed copies back, such as pending messages marked failed or poll data merged into
 * stored messages.
 */
package app.message.send

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import app.chat.job.CacheDefaults
import app.chat.job.ChannelToValues
import app.chat.job.RangeQuery
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.MessageTypeFilter
import app.channel2.NodeDispatch
import database.runInTransaction
import app.log.LogCategory
import app.log.Logger
import message.AdminMessage
import message.BaseMessage
import message.FileMessage
import message.SendingStatus
import message.MessageStatus
import message.ReplyMode
import message.UserMessage
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import app.chat.query.MessageListParams
import schema.MessageColumns
import app.store.MessageStore
import app.store.QuotedStringMapper
import app.store.SqliteStore
import kotlin.reflect.KClass

/**
 * Holds two database handles: writeDb for deletes, updates and transactions, and readDb for the
 * selects issued by queries and lookups.
 */
class MessageDaoImpl(
    writeDb: SQLiteDatabase,
    readDb: SQLiteDatabase
) : SqliteStore<BaseMessage>(writeDb, readDb), MessageStore {

    /**
     * Builds the row values before the transaction starts, then lets UpsertMessageTask do the
     * write inside one transaction and returns the Long that task yields.
     */
    override fun insertMessage(message: BaseMessage, channelUrl: String): Long {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.requestId}]")
        val messageValues = toContentValues(message)
        return writeDb.runInTransaction(
            UpsertMessageTask(
                this,
                channelUrl,
                message,
                messageValues
            )
        )
    }

    override fun getAllChannelUrls(): ArrayList<String> {
        val urls = arrayListOf<String>()
        // The first argument is distinct = true, so each channel URL is returned once even when
        // the channel has many message rows.
        readDb.query(true, "sendbird_message_table", arrayOf("channel_url"), null, null, null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) urls.add(cursor.getString(0))
        }
        return urls
    }

    fun readMessage(cursor: Cursor): BaseMessage? = cursor.convertToMessage()

    /**
     * Writes the row only when the stored updated_at is not newer than message.updatedAt, so an
     * older copy cannot overwrite a fresher one; returns the number of rows changed, 0 when
     * nothing matched.
     */
    fun updateMessage(message: BaseMessage, channelUrl: String): Long {

        val messageValues = toContentValues(message)

        // updated_at <= ? keeps equal timestamps writable, so saving the same version again still
        // succeeds.
        val whereClause = "channel_url = ? AND updated_at <= ? AND message_id = ?"
        val whereArgs = arrayOf(
            channelUrl,
            message.updatedAt.toString(),
            message.messageId.toString()
        )

        return writeDb.updateWithOnConflict(
            "sendbird_message_table",
            messageValues,
            whereClause,
            whereArgs,
            SQLiteDatabase.CONFLICT_IGNORE
        ).toLong()
    }

    /**
     * Builds a window around startTs from up to three queries and returns it in ascending
     * created_at order, or descending when params.reverse is set. Example: rows at 90, 95, 100,
     * 105, 110, startTs 100, previous 2, next 2: next gives [105, 110], the equal query puts 100
     * in front, previous gives [95, 90] reversed to [90, 95], and the result is [90, 95, 100, 105,
     * 110].
     */
    override fun loadMessages2(
        startTs: Long,
        channel: BaseChannel,
        params: MessageListParams
    ): List<BaseMessage> {

        Logger.logDevTaggedFormat(
            LogCategory.DB, ">> MessageDaoImpl::loadMessages(), " +
                "ts=$startTs, " +
                "channel: ${channel.url}, " +
                "params: $params"
        )

        // 1. get next messages
        // SELECT * WHERE created_at > {startTs} ORDER BY created_at ASC
        val nextMessages = mutableListOf<BaseMessage>()

        // With nextResultSize 0 this step is skipped, so no rows newer than startTs are returned.
        if (params.nextResultSize > 0) {
            val qb = channel.buildMessageQuery(params)
            qb.appendWhere(" AND ")
            qb.appendWhere("created_at > $startTs")
            // The limit caps the rows read, but rows that fail to decode are dropped, so the list
            // can be shorter than nextResultSize.
            val cursor = qb.queryMessages("created_at ASC", params.nextResultSize)
            Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). nextResultSize: ${params.nextResultSize}, listSize: ${cursor.size}")
            nextMessages.addAll(cursor)
        }

        // 2. get messages exactly at startTs
        // SELECT * WHERE created_at = {startTs} ORDER BY created_at ASC
        if ((params.previousResultSize > 0 && params.nextResultSize > 0) || params.inclusive) {
            val qb = channel.buildMessageQuery(params)
            qb.appendWhere(" AND ")
            qb.appendWhere("created_at = $startTs")
            // Size -1 means no LIMIT, so every row sharing startTs is returned.
            val cursor = qb.queryMessages("created_at ASC", -1)
            Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). equals listSize: ${cursor.size}")
            // Inserting at index 0 puts these rows ahead of the newer ones, keeping the list
            // ascending.
            nextMessages.addAll(0, cursor)
        }

        // 3. get prev messages
        // SELECT * WHERE created_at < {startTs} ORDER BY created_at DESC
        if (params.previousResultSize > 0) {
            val qb = channel.buildMessageQuery(params)
            qb.appendWhere(" AND ")
            qb.appendWhere("created_at < $startTs")

            // For group and feed channels the channel's readTimestamp becomes an extra lower
            // bound; other channel types have none.
            var sentTs = when(channel.channelType) {
                ChannelType.GROUP -> (channel as GroupChannel).readTimestamp
                ChannelType.FEED -> (channel as FeedChannel).groupChannel.readTimestamp
                else -> null
            }
            if (sentTs == null) {
                sentTs = 0L
            }
            // A zero timestamp adds no bound. Example: readTimestamp 92 with startTs 100 limits
            // previous rows to 92 < created_at < 100, so only 95 is left from the example above.
            if (sentTs > 0) {
                qb.appendWhere(" AND ")
                qb.appendWhere("created_at > $sentTs")
            }
            // DESC with a limit picks the rows nearest to startTs; reversing restores ascending
            // order before they are placed in front of the rest.
            val cursor = qb.queryMessages("created_at DESC", params.previousResultSize).reversed()
            Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). prevResultSize: ${params.previousResultSize}, listSize: ${cursor.size}")
            nextMessages.addAll(0, cursor)
        }

        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). total size: ${nextMessages.size}")

        return if (params.reverse) nextMessages.reversed() else nextMessages
    }

    /**
     * Works in one write transaction: each PENDING message is either turned into a FAILED copy or
     * left as is, and the pending set is then queried again. A message not registered for
     * auto-resend always fails with error code 800180; a registered one fails and is unregistered
     * when resendAllMessages is false or it was created before now minus
     * CacheDefaults.MAX_AGE_MILLIS.
     */
    override fun loadMessagesByStatus(resendAllMessages: Boolean): List<BaseMessage> {
        Logger.logDevTaggedFormat(
            LogCategory.DB,
            "deleteInvalidAndLoadAllPendingMessages. autoResendEnabled=${resendAllMessages}"
        )
        return writeDb.runInTransaction {
            Logger.logDevTaggedFormat(LogCategory.DB, "loadAllPendingMessages")
            // A null channel URL makes the query span every channel.
            val pendingMessages = buildSendingStatusQuery(null, SendingStatus.PENDING).queryMessages("created_at ASC", -1)

            val pendingCutoffTime = System.currentTimeMillis() - CacheDefaults.MAX_AGE_MILLIS
            for (message in pendingMessages) {
                if (!message.autoResendRegistered) {
                    // not registered for auto-resend:
                    // store a failed copy with an error code
                    BaseMessage.clone(message)?.also {
                        it.sendingStatus = SendingStatus.FAILED
                        it.errorCode = 800180
                        insertMessage(it, message.channelUrl)
                    }
                } else if (!resendAllMessages || message.createdAt < pendingCutoffTime) {
                    // auto-resend is off, or the message is older than the cutoff:
                    // store a failed copy that is no longer registered for auto-resend
                    BaseMessage.clone(message)?.also {
                        it.sendingStatus = SendingStatus.FAILED
                        it.autoResendRegistered = false
                        insertMessage(it, message.channelUrl)
                    }
                }
            }

            Logger.logDevTaggedFormat(LogCategory.DB, "loadAllPendingMessages")
            // The second query returns whatever rows still have PENDING status after the writes
            // above, and it is the transaction's result.
            buildSendingStatusQuery(null, SendingStatus.PENDING).queryMessages("created_at ASC", -1)
        }
    }

    /**
     * Inside one transaction, applies a poll update event to the stored user message with that ID
     * and writes the message back. Missing messages, non-user messages and messages without a poll
     * are skipped; the transaction is still marked successful.
     */
    override fun updateSendStatus(channelUrl: String, event: PollUpdateEvent) {
        try {
            writeDb.beginTransaction()
            findMessage(event.messageId, channelUrl)?.let { message ->
                if (message is UserMessage) {
                    message.poll?.applyEvent(event)
                    insertMessage(message, channelUrl)
                }
            }
            // Reached only when the block did not throw; on an exception endTransaction in finally
            // rolls the work back and the exception propagates.
            writeDb.setTransactionSuccessful()
        } finally {
            writeDb.endTransaction()
        }
    }

    /**
     * Sets the status on every succeeded message in the channel created before ts whose stored
     * notification_message_status differs from msgStatus, then writes each back through
     * updateMessage. It always returns true when no exception is thrown.
     */
    override fun updateMessageState(channelUrl: String, ts: Long, msgStatus: MessageStatus): Boolean {
        Logger.logDevTaggedFormat(LogCategory.DB, "updateAllNotificationStatusBefore in channel: $channelUrl, ts: $ts, messageStatus: $msgStatus")

        return writeDb.runInTransaction {
            val qb = buildSendingStatusQuery(channelUrl, SendingStatus.SUCCEEDED)
            qb.appendWhere(" AND ")
            qb.appendWhere("created_at < $ts")
            qb.appendWhere(" AND ")
            // Escaping the status value quotes it as an SQL literal, so the value cannot end the
            // clause early.
            qb.appendWhere("notification_message_status != ")
            qb.appendWhereEscapeString(msgStatus.value)

            // A null order and -1 size give every matching row in the database's own order.
            val cursor = qb.queryMessages(null, -1)
            for (message in cursor) {
                message.feedType = msgStatus
                // updateMessage skips rows whose stored updated_at is newer than the message's
                // own, so not every selected row is certain to change.
                updateMessage(message, channelUrl)
            }
            true
        }
    }

    /**
     * Same flow as updateSendStatus, but applies a vote event to the poll of the stored user
     * message.
     */
    override fun updateReceipts(channelUrl: String, event: PollVoteEvent) {
        try {
            writeDb.beginTransaction()
            findMessage(event.messageId, channelUrl)?.let { message ->
                if (message is UserMessage) {
                    message.poll?.applyVote(event)
                    insertMessage(message, channelUrl)
                }
            }
            writeDb.setTransactionSuccessful()
        } finally {
            writeDb.endTransaction()
        }
    }

    /**
     * Returns the first row matching both channel URL and message ID, decoded, or null when there
     * is none or decoding fails.
     */
    override fun findMessage(messageId: Long, channelUrl: String): BaseMessage? {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::getMessage()")

        // SELECT columns FROM sendbird_message_table WHERE channel_url = ? AND message_id = ?
        readDb.query(
            "sendbird_message_table",
            MessageColumns.ALL_COLUMNS,
            "channel_url = ? AND message_id = ?",
            arrayOf(channelUrl, messageId.toString()),
            null,
            null,
            null
        )?.use { cursor ->
            if (!cursor.isAfterLast) {
                // An empty cursor reports isAfterLast before any move, so this branch runs only
                // when at least one row exists.
                cursor.moveToFirst()
                return cursor.convertToMessage()
            }
        }
        return null
    }

    /**
     * Returns FAILED messages from every channel, oldest first.
     */
    fun loadAllFailedMessages(): ArrayList<BaseMessage> {
        Logger.logDevTaggedFormat(LogCategory.DB, "loadAllFailedMessages")
        return buildSendingStatusQuery(null, SendingStatus.FAILED).queryMessages("created_at ASC", -1)
    }

    /**
     * Runs the WHERE clause already built into this query builder against readDb. A negative size
     * means no LIMIT; otherwise size becomes the LIMIT value. Rows whose serialized data does not
     * decode are skipped, so the list may be shorter than the limit.
     */
    fun SQLiteQueryBuilder.queryMessages(
        orderBy: String?,
        size: Int
    ): ArrayList<BaseMessage> {
        Logger.logDevTaggedFormat(LogCategory.DB, "loadMessage(), query builder: ${this}, order: $orderBy, limit: $size")
        val result = mutableListOf<BaseMessage>()

        query(
            readDb,
            MessageColumns.ALL_COLUMNS,
            null,
            null,
            null,
            null,
            orderBy,
            if (size >= 0) size.toString() else null
        )?.use { cursor ->
            if (!cursor.isAfterLast)
                // The cursor starts before the first row, so it has to be moved onto row 0 before
                // the loop reads it.
                cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                cursor.convertToMessage()?.let {
                    result.add(it)
                }
                cursor.moveToNext()
            }
        }

        Logger.logDevTaggedFormat(LogCategory.DB, "++ total fetched message size=${result.size}")
        return ArrayList(result)
    }

    /**
     * In one transaction, deletes the stored FAILED row for each FAILED message, matched by
     * channel URL and request ID, and returns the request IDs of the messages whose delete removed
     * at least one row. Messages in any other status are not deleted and are left out of the
     * result.
     */
    override fun getMessageIds(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): List<String> {
        Logger.logDevTaggedFormat(LogCategory.DB, "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}")
        val result = writeDb.runInTransaction {
            messages.filter {
                Logger.logDevTaggedFormat(LogCategory.DB, "deleteFailedMessage in channel: ${channel.url}, messageId: ${it.messageId}, requestId: ${it.requestId}")
                // DELETE sendbird_message_table WHERE channel_url = ? AND request_id = ? AND sending_status = ?
                if (it.sendingStatus == SendingStatus.FAILED) {
                    val checkCount = writeDb.delete(
                        "sendbird_message_table",
                        "channel_url = ? AND request_id = ? AND sending_status = ?",
                        arrayOf(channel.url, it.requestId, SendingStatus.FAILED.value)
                    )
                    // A message counts as deleted only when a matching row existed; a request ID
                    // with no stored failed row is dropped from the result.
                    checkCount >= 1
                } else {
                    false
                }
            }.mapNotNull {
                // mapNotNull also drops messages whose request ID is null.
                it.requestId
            }
        }
        return result
    }

    companion object {
        /**
         * Starts a query on the message table limited to one sending status and, when channelUrl
         * is not null, to one channel; callers append further AND clauses to the result.
         */
        @JvmStatic
        fun buildSendingStatusQuery(
            channelUrl: String?,
            sendingStatus: SendingStatus
        ): SQLiteQueryBuilder {
            val qb =
                SQLiteQueryBuilder()
            qb.tables =
                "sendbird_message_table"
            qb.appendWhere("sending_status = ")
            qb.appendWhereEscapeString(sendingStatus.value)
            if (channelUrl != null) {
                qb.appendWhere(" AND ")
                qb.appendWhere("channel_url = ")
                qb.appendWhereEscapeString(channelUrl)
            }
            return qb
        }

        /**
         * Adds the list filters to a query for the channel's SUCCEEDED messages. Each filter is
         * appended with a leading AND, so any subset of them can be combined.
         */
        @JvmStatic
        fun BaseChannel.buildMessageQuery(messageFilterParams: MessageListParams): SQLiteQueryBuilder {
            val qb =
                buildSendingStatusQuery(
                    url,
                    SendingStatus.SUCCEEDED
                )

            // message type
            val messageType = messageFilterParams.messageType
            // MessageTypeFilter.ALL adds no clause; any other value must equal the stored
            // message_type column written by toContentValues.
            if (messageType != MessageTypeFilter.ALL) {
                qb.appendWhere(" AND ")
                qb.appendWhere("message_type = ")
                qb.appendWhereEscapeString(messageType.value)
            }

            // sender ids
            val senderUserIds = messageFilterParams.senderUserIds
            // A null list means no sender filter. A non-null list limits rows to those senders,
            // and rows with a NULL sender_user_id are excluded.
            if (senderUserIds != null) {
                qb.appendWhere(" AND ")
                qb.appendWhere("sender_user_id IS NOT NULL AND sender_user_id IN ${
                    senderUserIds.joinToString(
                        ",",
                        "(",
                        ")",
                        transform = QuotedStringMapper
                    )
                }")
            }

            // custom types
            val customTypes = messageFilterParams.refinedCustomTypes
            // An empty list or one containing "*" adds no filter. Duplicates are removed before
            // the IN list is built, so each custom type appears once.
            if (customTypes.isNotEmpty() && !customTypes.contains("*")) {
                val distinct = customTypes.distinct()
                qb.appendWhere(" AND ")
                qb.appendWhere("custom_type IS NOT NULL AND custom_type IN ${
                    distinct.joinToString(
                        ",",
                        "(",
                        ")",
                        transform = QuotedStringMapper
                    )
                }")
            }

            when (messageFilterParams.replyType) {
                // NONE keeps only messages with no parent, a parent_message_id of zero or less.
                ReplyMode.NONE -> {
                    qb.appendWhere(" AND ")
                    qb.appendWhere("parent_message_id <= 0")
                }
                // ONLY_REPLY_TO_CHANNEL keeps messages with no parent plus replies flagged as
                // shown in the channel. The parentheses stop the OR from escaping the AND chain
                // built before it.
                ReplyMode.ONLY_REPLY_TO_CHANNEL -> {
                    qb.appendWhere(" AND ")
                    qb.appendWhere("(")
                    qb.appendWhere("parent_message_id <= 0")
                    qb.appendWhere(" OR ")
                    qb.appendWhere("is_reply_to_channel = 1")
                    qb.appendWhere(")")
                }
                else -> Unit // do nothing
            }

            return qb
        }
    }

    /**
     * Counts the rows for the channel, across all statuses when sendingStatus is null, or only
     * that status otherwise. It returns 0 if the query yields no cursor.
     */
    override fun countUnread(channelUrl: String, sendingStatus: SendingStatus?): Int {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::count(). channelUrl: $channelUrl, sendingStatus: $sendingStatus")

        // SELECT * FROM sendbird_message_table WHERE channel_url = ?
        // SELECT * FROM sendbird_message_table WHERE channel_url = ? AND sending_status = ?
        val selection: String
        val selectionArgs: Array<String>
        if (sendingStatus == null) {
            selection = "channel_url = ?"
            selectionArgs = arrayOf(channelUrl)
        } else {
            selection =
                "channel_url = ? AND sending_status = ?"
            selectionArgs =
                arrayOf(
                    channelUrl,
                    sendingStatus.value
                )
        }

        var count = 0
        readDb.query(
            "sendbird_message_table",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            count = cursor.count
            Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::count(). count: $count")
        }
        return count
    }

    /**
     * In one transaction, deletes the rows of each listed channel, limited to sendingStatus when
     * it is given. It returns a pair: total rows deleted, and the summed size in bytes of
     * serialized_data for the deleted rows. Example: two channels losing 3 and 2 failed rows of
     * 100 bytes each give (5, 500). When sendingStatus is null, the byte total stays 0.
     */
    override fun getMessageTimeRange(
        channelUrls: List<String>,
        sendingStatus: SendingStatus?
    ): Pair<Int, Long> {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::deleteAll(), channelUrl size=${channelUrls.size}, sendingStatus=$sendingStatus")

        var deletedCount = 0
        var beforeSize = 0L

        return writeDb.runInTransaction {
            channelUrls.forEach { channelUrl ->
                Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::deleteAll(), channelUrl=$channelUrl, sendingStatus: $sendingStatus")
                val selection: String
                val selectionArgs: Array<String?>
                if (sendingStatus != null) {
                    selection =
                        "channel_url = ? AND sending_status = ?"
                    selectionArgs =
                        arrayOf(channelUrl, sendingStatus.value)

                    // The size is summed before the delete below, since the rows are gone
                    // afterwards; the read uses readDb while the write transaction is open.
                    buildSendingStatusQuery(channelUrl, sendingStatus)
                        .query(readDb, MessageColumns.ALL_COLUMNS, null, null, null, null, null)
                        ?.use {
                            if (!it.isAfterLast) {
                                it.moveToFirst()
                            }
                            while (!it.isAfterLast) {
                                // getBlob(...).size is the byte length of the serialized message
                                // stored in that row.
                                beforeSize += it.getBlob(it.getColumnIndexOrThrow("serialized_data")).size
                                it.moveToNext()
                            }
                        }
                } else {
                    // DELETE FROM sendbird_message_table WHERE channel_url = ?
                    selection = "channel_url = ?"
                    selectionArgs = arrayOf(channelUrl)
                }

                // Runs for every channel, with or without a status filter, and adds its row count
                // to the running total.
                val count = writeDb.delete("sendbird_message_table", selection, selectionArgs)
                deletedCount += count
            }
            deletedCount to beforeSize
        }
    }

    /**
     * Deletes every message row from every channel in one statement.
     */
    override fun clear() {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::clear()")

        // DELETE FROM sendbird_message_table
        writeDb.delete("sendbird_message_table", null, null)
    }

    /**
     * VACUUM rebuilds the database file to give back space freed by deletes. SQLite does not allow
     * it inside an open transaction.
     */
    override fun purgeOldMessages() {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::vacuum()")

        writeDb.execSQL("VACUUM")
    }

    /**
     * Deletes the channel's messages created at or before ts (the bound is inclusive) and returns
     * how many rows were removed.
     */
    override fun countMessages(ts: Long, channelUrl: String): Int {
        Logger.logDevTaggedFormat(LogCategory.DB, "deleteAllBefore in channel: $channelUrl, ts: $ts")

        // DELETE sendbird_message_table WHERE channel_url = ? AND created_at <= ?
        val affectedRows = writeDb.delete(
            "sendbird_message_table",
            "channel_url = ? AND created_at <= ?",
            arrayOf(channelUrl, ts.toString())
        )
        Logger.logDevTaggedFormat(LogCategory.DB, "deleteAllBefore(). affectedRows: $affectedRows")
        return affectedRows
    }

    /**
     * Deletes each listed message ID from the channel inside one transaction and returns the total
     * number of rows removed. IDs with no row add 0; an empty list returns 0 without opening a
     * transaction.
     */
    override fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}")

        if (messageIds.isEmpty()) return 0
        var deletedCount = 0

        return writeDb.runInTransaction {
            messageIds.forEach {
                // DELETE sendbird_message_table WHERE channel_url = ? AND message_id = ?
                val affectedRows = writeDb.delete(
                    "sendbird_message_table",
                    "channel_url = ? AND message_id = ?",
                    arrayOf(channelUrl, it.toString())
                )
                Logger.logDevTaggedFormat(LogCategory.DB, "deleteAllByIds(). [$it] affectedRows : $affectedRows")
                deletedCount += affectedRows
            }
            return@runInTransaction deletedCount
        }
    }

    /**
     * In one transaction, merges each Poll into the stored user message with the poll's message
     * ID. The message is rewritten only when updatePoll returns true; missing messages and
     * non-user messages are skipped.
     */
    override fun saveReactions(channelUrl: String, reactions: List<Poll>) {
        return writeDb.runInTransaction {
            reactions.forEach { reaction ->
                val messageId = reaction.messageId
                val message = findMessage(messageId, channelUrl)
                if (message is UserMessage && message.updatePoll(reaction)) {
                    insertMessage(message, channelUrl)
                }
            }
            return@runInTransaction
        }
    }

    /**
     * Upserts every message through insertMessage in one outer transaction and returns true once
     * all are written. An empty list returns false. If any write throws, the whole batch is rolled
     * back and the exception propagates.
     */
    override fun hasAnyMessage(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false

        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::upsertAll() count: ${messages.size}")
        var result = false

        try {
            writeDb.beginTransaction()
            messages.forEach {
                insertMessage(it, channelUrl)
            }
            result = true
            writeDb.setTransactionSuccessful()
        } finally {
            writeDb.endTransaction()
        }
        return result
    }

    /**
     * In one transaction, deletes the channel's stored rows for each message's request ID whose
     * status is anything but SUCCEEDED. It returns one Boolean per input message, in input order,
     * that is true when at least one row matched.
     */
    override fun hasMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean> {
        Logger.logDevTaggedFormat(LogCategory.DB, ">> MessageDaoImpl::deleteLocalMessages()")

        val result = writeDb.runInTransaction {
            // DELETE sendbird_message_table WHERE channel_url = ? AND request_id = ? AND sending_status <> ?
            messages.map { message ->
                val count = deleteRows(
                    "sendbird_message_table",
                    "channel_url = ? AND request_id = ? AND NOT sending_status = ?",
                    arrayOf(channelUrl, message.requestId, SendingStatus.SUCCEEDED.value)
                )
                count >= 1
            }
        }

        return result
    }

    // serialized_data is read as a channel or as a message depending on the stored type
    fun Cursor.convertToMessage(): BaseMessage? {
        // getColumnIndexOrThrow throws when the cursor lacks serialized_data, so queries feeding
        // this must select that column, as MessageColumns.ALL_COLUMNS does.
        val blob = getBlob(getColumnIndexOrThrow("serialized_data"))
        val type: KClass<*> = BaseMessage::class
        var message: BaseMessage? = null
        if (type == GroupChannel::class || type == FeedChannel::class || type == BaseChannel::class) {
            val channel = BaseChannel.serializer.deserialize(blob)
            if (channel != null) {
                val oldest = getLong(getColumnIndexOrThrow("synced_range_oldest"))
                if (oldest > 0L) {
                    val latest = getLong(getColumnIndexOrThrow("synced_range_latest"))
                    val prevDone = getInt(getColumnIndexOrThrow("synced_range_prev_done")) == 1
                    NodeDispatch.dispatchByType(channel, RangeQuery(oldest, latest, prevDone))
                }
                message = (channel as Any) as? BaseMessage
            }
        } else if (type == UserMessage::class || type == FileMessage::class
            || type == AdminMessage::class || type == BaseMessage::class) {
            val deserialized = BaseMessage.fromSerializedData(blob)
            if (deserialized is BaseMessage) {
                message = deserialized
            }
        }
        return message
    }

    /**
     * Maps a message to the table's columns: the indexed fields used in WHERE clauses, plus the
     * full serialized message that convertToMessage reads back.
     */
    fun toContentValues(content: BaseMessage): ContentValues {
        val values = ContentValues()
        val type: KClass<*> = BaseMessage::class
        if (type == GroupChannel::class || type == FeedChannel::class || type == BaseChannel::class) {
            val channel = (content as Any) as BaseChannel
            NodeDispatch.dispatchByType(channel, ChannelToValues(values))
            values.put("serialized_data", BaseChannel.serializer.serialize(channel))
            values.put("channel_type", channel.channelType.value)
        } else if (type == UserMessage::class || type == FileMessage::class
            || type == AdminMessage::class || type == BaseMessage::class) {
            values.put("channel_url", content.channelUrl)
            values.put("channel_type", content.channelType.value)
            values.put("message_id", content.messageId)
            values.put("request_id", content.requestId)
            values.put("created_at", content.createdAt)
            values.put("updated_at", content.updatedAt)
            values.put("sending_status", content.sendingStatus.value)
            values.put("notification_message_status", content.notificationMessageStatus.value)
            values.put("custom_type", content.customType)
            // A message without a sender stores an empty string rather than NULL, so it still
            // passes the sender_user_id IS NOT NULL check, but an IN list does not match it.
            values.put("sender_user_id", content.sender?.userId ?: "")
            // The stored value must match MessageTypeFilter values for the message_type filter in
            // buildMessageQuery to find the row. Subclasses not listed store an empty string, so
            // only the ALL filter returns them.
            val messageType = when (content) {
                is UserMessage -> MessageTypeFilter.USER.value
                is FileMessage -> MessageTypeFilter.FILE.value
                is AdminMessage -> MessageTypeFilter.ADMIN.value
                else -> ""
            }
            values.put("message_type", messageType)
            values.put("parent_message_id", content.parentMessageId)
            values.put("is_reply_to_channel", content.isReplyToChannel)
            // A user message without a poll, and any other message type, stores poll_id 0.
            if (content is UserMessage) {
                values.put("poll_id", content.poll?.pollId ?: 0L)
            } else {
                values.put("poll_id", 0)
            }
            values.put("serialized_data", BaseMessage.serializer.serialize(content))
            values.put("auto_resend_registered", content.autoResendRegistered)
        }
        return values
    }

}
