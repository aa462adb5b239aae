package com.norrovan.selections.ui

import androidx.fragment.app.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Collects flow through a ResumedGuardCollector, so values arriving while the guard fails are
 * dropped.
 */
internal suspend inline fun <reified T> CoroutineScope.SelectionFlowCollectCoroutine(flow: SharedFlow<T>, activity: p_2, emitter: FlowCollector<T>) =
    flow.collect(ResumedGuardCollector(activity, this, emitter))
