package com.norrovan

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.AppUpdateCallback
import app.di.UpdateSnackbarListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import staticdata.UiCopiesFormatter
import java.lang.ref.WeakReference

/**
 * Holds the activity weakly, so a handler that outlives its activity does not keep it in memory.
 */
class FlexibleUpdateHandler(
    val activityRef: WeakReference<AppCompatActivity>,
    val uiCopiesFormatter: UiCopiesFormatter
) : DefaultLifecycleObserver {

    /**
     * This stays null when the activity was already collected at construction time, so every use
     * must be null-safe.
     */
    var appUpdateManager: AppUpdateManager? = null
    val updateSnackbarListener: UpdateSnackbarListener
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest>?

    init {
        val context: Context? = activityRef.get()
        if (context != null) {
            appUpdateManager = AppUpdateManagerFactory.create(context)
        }

        // The listener receives this handler and is unregistered in onDestroy.
        updateSnackbarListener = UpdateSnackbarListener(this)

        // Register the launcher for the update confirmation dialog
        updateLauncher = activityRef.get()?.registerForActivityResult(StartIntentSenderForResult()) { }
        activityRef.get()?.lifecycle?.addObserver(this)
    }

    /**
     * Asks Play whether an update is out; a flexible one is started, and its finished download is
     * offered for install by the snackbar listener.
     */
    fun check() {
        appUpdateManager?.registerListener(updateSnackbarListener)
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(AppUpdateCallback(this))
    }

    /**
     * Releases the result launcher and the update listener. Both calls are null-safe because
     * either may never have been created.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        updateLauncher?.unregister()
        appUpdateManager?.unregisterListener(updateSnackbarListener)
    }

    companion object {
        /** Set once a flexible update was started, so later screens don't ask again. */
        var isUpdateRequested = false
    }
}
