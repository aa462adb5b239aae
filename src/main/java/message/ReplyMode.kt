/*
 * Enumerates reply modes, each paired with its lowercase string form.
 */
package message

enum class ReplyMode(val value: String) {
 NONE("none"),
 ALL("all"),
 ONLY_REPLY_TO_CHANNEL("only_reply_to_channel")
 ;

 companion object
}
