/*
 * Registers the held observer on the process-wide lifecycle so it receives app-level lifecycle
 * events.
 */
package app.di

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

class AddLifecycleObserverAction(private val lifecycleObserver: LifecycleObserver) {

    fun execute() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
}
