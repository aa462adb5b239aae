package com.norrovan.base.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Collects the flow while the fragment's view (or the fragment, before it has a view) is at least
 * started; collection stops when it drops below and starts again on the next start.
 */
fun <T> Flow<T>.collectLifecycleAware(fragment: Fragment, collector: FlowCollector<T>): Job {
    val owner: LifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect(collector) }
    }
}

fun <T> Fragment.collectLifecycleAware(flow: Flow<T>, collector: FlowCollector<T>): Job =
    flow.collectLifecycleAware(this, collector)

/** As [collectLifecycleAware], skipping null values. */
fun <T : Any> Flow<T?>.collectLifecycleAwareFilteringNulls(fragment: Fragment, collector: FlowCollector<T>): Job =
    filterNotNull().collectLifecycleAware(fragment, collector)

/** Shows [content] in [view], disposed with the view tree's lifecycle; a BaseFragment's content gets its copies (ProvidedContentWrapper). */
fun Fragment.setComposeContent(view: ComposeView, content: @Composable () -> Unit) {
    view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    val fragment = this
    view.setContent(if (fragment is app.ui.BaseFragment) ({ app.ui.ProvidedContentWrapper(fragment, content)() }) else content)
}
