/*
 * Adds empty stop, dispose and start hooks to a lifecycle observer.
 */
package app.imaging

import androidx.lifecycle.DefaultLifecycleObserver

interface RequestLifecycleCallbacks : DefaultLifecycleObserver {
    fun onStop() {}
    fun onDispose() {}
    fun start() {}
}
