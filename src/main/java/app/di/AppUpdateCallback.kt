/*
 * Reacts to update info from the Play update service: when an update is available and the flexible
 * type is allowed, it sets the shared isUpdateRequested flag on FlexibleUpdateHandler and starts a
 * flexible update flow. The flow runs through the handler's launcher and update manager.
 */
package app.di

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.norrovan.FlexibleUpdateHandler

class AppUpdateCallback(private val handler: FlexibleUpdateHandler) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        val hasExistingUpdate = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

        when {
            hasExistingUpdate && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                FlexibleUpdateHandler.isUpdateRequested = true

                // If the launcher or the manager is null, no flow starts, but the requested flag
                // stays set.
                handler.updateLauncher?.let { updateLauncher ->
                    handler.appUpdateManager?.startUpdateFlowForResult(
                        info, updateLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    )
                }
            }
        }
    }
}
