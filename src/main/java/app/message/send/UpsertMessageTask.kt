/*
 * Runs as a Function0 whose Long result is either the row id from insertOrThrow or, on a
 * constraint conflict, whatever helper.updateMessage returns. All database access goes through
 * helper, and the delete and the insert always come before any child update. Child rows are read
 * with readMessage and written back with updateMessage. The ContentValues are built by the caller
 * and inserted as given.
 */
package app.message.send

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import app.log.LogCategory
import app.log.Logger
import schema.MessageColumns
import message.BaseMessage
import message.SendingStatus

// removes unsent copies of the message (same request id), then inserts it or updates the stored row;
// for a parent message, its child messages get the new parent as well
internal class UpsertMessageTask(
    private val helper: MessageDaoImpl,
    private val channelUrl: String,
    private val message: BaseMessage,
    private val values: ContentValues,
) : Function0<Long> {

    override fun invoke():
        Long {
        // Rows with status SUCCEEDED are kept, so a delivered copy is never removed here. Running
        // the delete before the insert stops an unsent copy with the same request id from staying
        // alongside the new row.
        helper.deleteRows(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ? AND NOT sending_status = ?",
            arrayOf(
                channelUrl,
                message.requestId,
                SendingStatus.SUCCEEDED.value,
            ),
        )

        val ret = try {
            helper.readDb.insertOrThrow("sendbird_message_table", null, values)
        } catch (e: SQLiteConstraintException) {
            helper.updateMessage(message, channelUrl)
        }

        // Child rows are touched only when ret is not -1, and they are looked up by
        // parent_message_id equal to this message's messageId.
        if (ret != -1L) {
            if (message.isThreadParent()) {
                val messageChannelUrl = message.channelUrl
                Logger.logDevTaggedFormat(LogCategory.DB, "updateParentMessageInChildMessage, channelUrl: $messageChannelUrl, parent messageId: ${message.parentMessageId}")
                helper.writeDb.query(
                    "sendbird_message_table",
                    MessageColumns.COLUMNS,
                    "channel_url = ? AND parent_message_id = ?",
                    arrayOf(
                        messageChannelUrl,
                        message.messageId.toString(),
                    ),
                    null, null, null,
                )?.use { cursor: Cursor ->
                    if (cursor.isAfterLast.not()) {
                        // A fresh cursor sits before its first row, and isAfterLast is true there
                        // only when the cursor has no rows, so only a non-empty result moves to
                        // its first row.
                        cursor.moveToFirst()
                    }
                    while (cursor.isAfterLast.not()) {
                        // Rows that readMessage cannot turn into a message are skipped, but the
                        // cursor still advances.
                        helper.readMessage(cursor)?.let { latestMessage ->
                            latestMessage.applyParentMessage(message)
                            helper.updateMessage(latestMessage, messageChannelUrl)
                        }
                        cursor.moveToNext()
                    }
                }
            }
        }
        return ret
    }
}
