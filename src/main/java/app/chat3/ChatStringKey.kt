/*
 * Enumerates text keys for chat screens; each constant exposes its dotted lookup string through
 * the key property that CopyKey requires.
 */
package app.chat3

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * With generateAdapter = false, no adapter is generated for this type at build time.
 */
@JsonClass(generateAdapter = false)
enum class ChatStringKey(override val key: String) : CopyKey {
    /**
     * The string in parentheses is the key value, so renaming a constant leaves its key unchanged,
     * while editing the string changes what key returns.
     */
    ACTIVE_CHAT("active.chat"),
    REQUEST_SENT("request.sent"),
    REQUEST_RECEIVED("request.received"),
    NO_REQUEST_SENT_FOUND("no.sent.request.found"),
    NO_REQUEST_RECEIVED_FOUND("no.sent.received.found"),
    NO_CHAT_FOUND("no.chats.found"),
    SEND_REQUEST("send.request"),
    START_CHAT("start.chat"),
    SEND_REQUEST_INFO("send.request.action.info"),
    START_CHAT_INFO("start.chat.action.info"),
    CHAT_LISTING_TITLE("chat.listing.title"),
    STATUS_SENT("sent.status"),
    STATUS_DECLINED("declined.status"),
    STATUS_PENDING("pending.status"),
    SELECT_ATTENDEE_TITLE("chat.participant.listing.title"),
    INVITATION_DECLINED_INFO("invitation.declined.info"),
    INVITATION_DECLINED("invitation.declined"),
    INVITATION_ACCEPTANCE_PENDING("invitation.acceptance.pending"),
    ACCEPT_INVITATION_ACTION("accept.invitation.action"),
    DECLINE_INVITATION_ACTION("decline.invitation.action"),
    CHAT_INVITATION_ACTION_SCREEN_TITLE("chat.invitation.action.screen.title"),
    /**
     * Constant names and key strings need not match, as here, since only the string is exposed as
     * key.
     */
    ACCEPT_INVITATION_DECLINED_EARLIER_MESSAGE("accept.invitation.confirmation.message"),
    INVITATION_SENT_SUCCESS("invitation.sent.success"),
    CHAT_INTRO_MESSAGE_PLACEHOLDER_MAX_LENGTH("chat.intro.message.placeholder.with.max.length"),
    ACCEPT_INVITATION("accept.invitation"),
    INVITATION_DECLINED_SUCCESS("invitation.declined.success"),
    INVITATION_ACCEPT_SUCCESS("invitation.accept.success"),
    CHAT_INVITATION_DEFAULT_INTRO_MESSAGE("chat.invitation.default.intro.message"),
    /**
     * Unlike the other keys, this one carries a mobile prefix, so it must be matched exactly as
     * written.
     */
    CHAT_ERROR_USER_INACTIVE("mobile.chat.error.user.inactive"),
    INVITATION_MESSAGE_INPUT_TITLE("invitation.message.input.title"),
    CHAT_INTRO_MESSAGE_SENDING_ERROR("chat.intro.message.sending.error.message"),
    CHAT_EMPTY_MESSAGE("chat.empty.message"),
}
