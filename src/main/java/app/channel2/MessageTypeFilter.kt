/*
 * Pairs each message type filter with the string code it carries.
 */
package app.channel2

enum class MessageTypeFilter(val value: String) {
    ALL(""), USER("MESG"), FILE("FILE"), ADMIN("ADMM");

    companion object
}
