/*
 * The column names are kept as arrays exposed through @JvmField as static fields. Java arrays are
 * mutable, so a caller that writes into one changes it for every other reader.
 */
package schema

/** Column lists of the two cache tables that ChannelDbHelper creates (sendbird_message_table, sendbird_channel_table). */
object MessageColumns {
    /**
     * COLUMNS below is this same array object, not a copy, so both names always show identical
     * contents.
     */
    @JvmField
    val ALL_COLUMNS = arrayOf(
        "channel_url", "channel_type", "message_id", "request_id", "created_at", "updated_at", "sending_status",
        "custom_type", "sender_user_id", "message_type", "notification_message_status", "parent_message_id",
        "is_reply_to_channel", "poll_id", "serialized_data", "auto_resend_registered"
    )

    /** UpsertMessageTask's name for the message columns. */
    @JvmField
    val COLUMNS = ALL_COLUMNS

    @JvmField
    val channelColumns = arrayOf(
        "channel_url", "created_at", "channel_type", "has_last_message", "is_frozen", "is_super", "is_broadcast",
        "is_exclusive", "is_public", "custom_type", "member_count", "member_state", "channel_name", "last_message_ts",
        "synced_range_oldest", "synced_range_latest", "synced_range_prev_done", "serialized_data"
    )
}
