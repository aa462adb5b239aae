/*
 * Lists three message states, each paired with a matching string value.
 */
package message

enum class MessageStatus(val value: String) {
    NONE("NONE"),

    SENT("SENT"),

    READ("READ");

    companion object
}
