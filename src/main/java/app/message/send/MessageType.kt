/*
 * Maps each message kind to the short string value it carries.
 */
package app.message.send

enum class MessageType(val value: String) {

    ADMIN_MESSAGE("ADMM"),
    USER_MESSAGE("MESG"),
    FILE_MESSAGE("FILE");

    companion object
}
