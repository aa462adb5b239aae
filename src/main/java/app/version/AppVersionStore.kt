/*
 * Stores one float version number in a private preferences file, which VersionStore callers see as
 * the value property.
 */
package app.version

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.ui.floatvalue.VersionStore

class AppVersionStore(context: Context) : VersionStore {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("app_version_store", Context.MODE_PRIVATE)

    /**
     * Reads 0.0f when no version has been stored yet.
     */
    override var value: Float
        get() = prefs.getFloat("com.norrovan.app_version", 0.0f)
        set(version) {
            // The KTX edit applies asynchronously by default, so later reads see the value at
            // once.
            prefs.edit { putFloat("com.norrovan.app_version", version) }
        }
}
