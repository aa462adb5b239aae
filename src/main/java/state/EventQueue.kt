package state

import android.os.Build

/**
 * The chat SDK's own user-agent line, which the log-in URL carries: the SDK, the platform and the
 * OS version.
 */
class EventQueue {
    fun getUserAgentString(): String =
        "main_sdk_info=chat/android/4.14.2&device_os_platform=android&os_version=${Build.VERSION.SDK_INT}"
}
