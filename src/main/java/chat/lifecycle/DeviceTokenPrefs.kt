package chat.lifecycle

import android.content.Context
import app.preferences.SharedPreferenceStore

/** A named shared-preferences file of the chat UI kit, opened at construction. */
class DeviceTokenPrefs(context: Context, name: String) : SharedPreferenceStore(name) {
    init {
        initialize(context)
    }
}
