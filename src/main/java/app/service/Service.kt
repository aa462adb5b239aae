package app.service

/** A service of the chat server that a session can use. */
enum class Service(val value: String) {
    Chat("chat"),
    Feed("feed");

    companion object {
        /** Every service, as a session that asked for none gets. */
        val all: List<Service> = values().toList()

        /** Null for a service this client does not know. */
        fun parse(value: String): Service? = values().firstOrNull { it.value == value }
    }
}
