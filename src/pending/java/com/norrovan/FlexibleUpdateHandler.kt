package com.norrovan

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appcompat.AppCompatActivity
import appupdate.AppUpdateManager
import appupdate.AppUpdateManagerFactory
import contract.StartIntentSenderForResult
import app.di.UpdateSnackbarListener
import app.dispatch2.GammaDecoder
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
    var updateManager: AppUpdateManager? = null
    val updateSnackbarListener: UpdateSnackbarListener
    val resultLauncher: ActivityResultLauncher<IntentSenderRequest>?

    init {
        val context: Context? = activityRef.get()
        if (context != null) {
            updateManager = AppUpdateManagerFactory.create(context)
        }

        // The listener receives this handler and is unregistered in p5.
        updateSnackbarListener = UpdateSnackbarListener(this)

        // Register the launcher for the update confirmation dialog
        resultLauncher = activityRef.get()?.registerForActivityResult(
            StartIntentSenderForResult(),
            GammaDecoder()
        )
    }

    /**
     * Releases the result launcher and the update listener. Both calls are null-safe because
     * either may never have been created.
     */
    override fun p5(owner: LifecycleOwner) {
        resultLauncher?.unregister()
        updateManager?.unregisterListener(updateSnackbarListener)
    }

    companion object {
        var isHandling = false
    }
}
