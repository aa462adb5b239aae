package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.broadcast.LifeCycleBroadcaster
import app.chat2.AppState
import java.util.concurrent.atomic.AtomicReference

/**
 * Follows the app's activities to tell whether the app is in the foreground: it is while one of
 * them is started. Each change goes to the [broadcaster]'s listeners.
 */
class ActivityLifecycleTracker(private var startedCount: Int) : Application.ActivityLifecycleCallbacks {
    val broadcaster = LifeCycleBroadcaster<ApplicationStateListener>(false)

    internal val appState = AtomicReference(AppState.BACKGROUND)

    internal val stateGlance: AtomicReference<AppState> get() = appState

    /** Set once an activity was seen, so the state means something. */
    var isTracking: Boolean = false
        private set

    /** Set by the app for a foreground it manages itself. */
    var isForegroundActivity: Boolean = false

    fun resetAppState() {
        startedCount = 0
        isTracking = false
        appState.set(AppState.BACKGROUND)
    }

    override fun onActivityStarted(activity: Activity) {
        isTracking = true
        startedCount++
        if (appState.getAndSet(AppState.FOREGROUND) != AppState.FOREGROUND) {
            broadcaster.broadcast { onEnterForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount = maxOf(0, startedCount - 1)
        if (startedCount == 0 && appState.getAndSet(AppState.BACKGROUND) != AppState.BACKGROUND) {
            broadcaster.broadcast { onEnterBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
