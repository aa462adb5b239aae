/*
 * On each AppConfig, refreshes the handler's config use case, then shows the force-update dialog
 * if this build's version is below the config minimum and the handler's fragment is at least
 * resumed; otherwise dismisses any open dialog.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import com.norrovan.base.ForceUpdateHandler
import com.norrovan.core.classes.AppConfig

internal class ForceUpdateConfigListener(private val forceUpdateHandler: ForceUpdateHandler) : (AppConfig) -> Unit {
    override fun invoke(config: AppConfig) {
        val minSupportedVersion = config.minimumSupportedAppVersion
        with(forceUpdateHandler) {
            refreshConfigUseCase()
            // Version of this app build, compared against the minimum supported one
            val isForceUpdateNeeded = "1.07".toFloat() < minSupportedVersion
            if (isForceUpdateNeeded &&
                fragment.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                showForceUpdateDialog()
            } else {
                forceUpdateDialog?.dismiss()
            }
        }
    }
}
