/*
 * Unregisters the held observer from the process-wide lifecycle, undoing
 * AddLifecycleObserverAction for the same instance.
 */
package app.di

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

class RemoveLifecycleObserverAction(private val lifecycleObserver: LifecycleObserver) {

    fun execute() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }
}
