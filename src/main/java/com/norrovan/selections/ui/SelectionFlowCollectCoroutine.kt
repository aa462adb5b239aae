/*
 * Collects a shared flow in the calling scope and forwards values to the emitter only while the
 * fragment is added and the scope active.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal suspend inline fun <reified T> CoroutineScope.SelectionFlowCollectCoroutine(flow: SharedFlow<T>, activity: Fragment, emitter: FlowCollector<T>): Nothing =
    flow.collect(ResumedGuardCollector(activity, this, emitter))
