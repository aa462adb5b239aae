/*
 * Enumerates log categories, each holding the tag string that Logger hands to its sinks; only
 * DEFAULT's tag differs from its constant name.
 */
package app.log

/**
 * Tags attached to log messages.
 */
enum class LogCategory (
    private val tag: String,
) {
    DEFAULT("SendbirdChat"),
    CONNECTION("CONNECTION"),
    API("API"),
    PINGER("PINGER"),
    DB("DB"),
    MESSAGE_SYNC("MESSAGE_SYNC"),
    CHANNEL_SYNC("CHANNEL_SYNC"),
    AUTO_RESENDER("AUTO_RESENDER");

    fun tag(): String {
        return tag
    }
}
