/*
 * Maps each chat endpoint to its path template, with a public form and an internal form. Neither
 * method fills in the %s placeholders, so the returned path still holds them in the order the
 * constant names its ids.
 */
package app.http

/**
 * Paths of the chat server's HTTP API; %s stands for the channel url, user id, message id and
 * the other ids, in the order of the constant's name.
 */
enum class ApiEndpoint(private val path: String) {
    EMOJI_CATEGORIES("/emoji/categories"),
    GROUPCHANNELS("/groupchannels"),
    GROUPCHANNELS_CHANNELURL("/groupchannels/%s"),
    GROUPCHANNELS_CHANNELURL_BAN("/groupchannels/%s/ban"),
    GROUPCHANNELS_CHANNELURL_INVITE("/groupchannels/%s/invite"),
    GROUPCHANNELS_CHANNELURL_LEAVE("/groupchannels/%s/leave"),
    GROUPCHANNELS_CHANNELURL_MESSAGES("/groupchannels/%s/messages"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS("/groupchannels/%s/messages/changelogs"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_GAP("/groupchannels/%s/messages/gap"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD("/groupchannels/%s/messages/markasread"),
    /**
     * Two placeholders: the channel url first, then the message id.
     */
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID("/groupchannels/%s/messages/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS("/groupchannels/%s/messages/%s/feedbacks"),
    /**
     * Three placeholders: channel url, message id, then feedback id.
     */
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID("/groupchannels/%s/messages/%s/feedbacks/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS("/groupchannels/%s/messages/%s/reactions"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM("/groupchannels/%s/messages/submitform"),
    GROUPCHANNELS_CHANNELURL_MUTE("/groupchannels/%s/mute"),
    GROUPCHANNELS_CHANNELURL_OPERATORS("/groupchannels/%s/operators"),
    /**
     * One placeholder, the channel url, although the constant's name names no id.
     */
    GROUPCHANNELS_POLLS_CHANGELOG("/groupchannels/%s/polls/changelog"),
    NOTIFICATIONS_SETTINGS("/notifications/settings"),
    NOTIFICATIONS_TEMPLATES("/notifications/templates"),
    NOTIFICATIONS_TEMPLATES_TEMPLATEID("/notifications/templates/%s"),
    OPENCHANNELS("/openchannels"),
    OPENCHANNELS_CHANNELURL("/openchannels/%s"),
    OPENCHANNELS_CHANNELURL_BAN("/openchannels/%s/ban"),
    OPENCHANNELS_CHANNELURL_MESSAGES("/openchannels/%s/messages"),
    OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS("/openchannels/%s/messages/changelogs"),
    OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID("/openchannels/%s/messages/%s"),
    OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS("/openchannels/%s/messages/%s/reactions"),
    OPENCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM("/openchannels/%s/messages/submitform"),
    OPENCHANNELS_CHANNELURL_MUTE("/openchannels/%s/mute"),
    OPENCHANNELS_CHANNELURL_OPERATORS("/openchannels/%s/operators"),
    OPENCHANNELS_CHANNELURL_PARTICIPANTS("/openchannels/%s/participants"),
    OPENCHANNELS_POLLS_CHANGELOG("/openchannels/%s/polls/changelog"),
    PUSH_DELIVERY("/push/delivery"),
    STORAGE_FILE("/storage/file"),
    USERS("/users"),
    USERS_USERID_MYGROUPCHANNELS("/users/%s/my_group_channels"),
    USERS_USERID_MYGROUPCHANNELS_CHANGELOGS("/users/%s/mygroupchannels/changelogs"),
    USERS_USERID_SESSION_KEY("/users/%s/session/key");

    /**
     * The path as declared, with no prefix.
     */
    fun publicUrl(): String = path

    /** The internal form of the path, used where [internal] is true. */
    fun url(internal: Boolean): String = if (internal) "/sdk$path" else path
}
