package state

/** What the chat user set on this device: push notifications, and whether they show as online. */
class UserSettings {
    var pushEnabled: Boolean? = null

    var isOnline: Boolean = false
        private set

    fun setOnline(online: Boolean) {
        isOnline = online
    }
}
