/*
 * Collects a shared flow through a LifecycleAwareCollector, which drops values once the fragment
 * is detached or this scope is cancelled.
 */
package app.melretix

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

suspend fun <T> CoroutineScope.collectLifecycleAware(fragment: Fragment, flow: SharedFlow<T>,  collect: FlowCollector<T>) {
    flow.collect(LifecycleAwareCollector(fragment, this, collect))

}
