/*
 * Entry activity that closes itself when it is not at the root of its task. Otherwise it hands its
 * start intent, and every later one, to LaunchNewIntentCoroutine inside lifecycleScope. On Android
 * 12 and above it also adds a LaunchPreDrawListener to the content view.
 */
package com.norrovan.launch

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.launch.LaunchNewIntentCoroutine
import app.launch.LaunchPreDrawListener
import app.launch.RegistrationSource
import app.ui.BaseActivity
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class LaunchActivity : BaseActivity() {

    val viewModel = viewModelLazy(clazz = RegistrationSource::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An instance started on top of an existing task finishes before any routing runs.
        if (!isTaskRoot) {
            finish()
            return
        }

        // Read once here so the coroutine works on the intent this instance was started with.
        val intent = intent
        lifecycleScope.launch {
            handleIntent(intent)
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            val mainContent: View = findViewById(android.R.id.content)
            mainContent.viewTreeObserver.addOnPreDrawListener(LaunchPreDrawListener())
        }
    }

    /**
     * A new intent goes through the same handling as the first.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launch {
            handleIntent(intent)
        }
    }

    /**
     * Routes the start: waits on the config load, then opens log-in, home or the error screen.
     */
    suspend fun handleIntent(intent: Intent) = LaunchNewIntentCoroutine(this, intent).run()

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
