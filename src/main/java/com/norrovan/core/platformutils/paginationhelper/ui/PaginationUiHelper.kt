/*
 * Connects a PaginationController to a RecyclerView inside a fragment: it lazily builds one footer
 * adapter, collects pagination state in the fragment's lifecycle scope, attaches an
 * infinite-scroll listener and posts a scroll-restore step. The fields hold the current bind, so
 * calling bindToFragment again cancels the old collection job and the pending attach before
 * replacing them. The view-lifecycle observer detaches the listener when the fragment's view is
 * destroyed.
 */
package com.norrovan.core.platformutils.paginationhelper.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pagination.PaginationController
import pagination.ui.LinearInfiniteScrollListener
import pagination.ui.PaginationFooterAdapter
import pagination.ui.collectPaginationState
import paginationui.ScrollRestoreRunnable
import staticdata.UiCopiesFormatter

class PaginationUiHelper {

    var paginator: PaginationFooterAdapter? = null
    private var scrollListener: LinearInfiniteScrollListener? = null
    private var scrollRunnable: Runnable? = null
    private var recyclerView: RecyclerView? = null
    private var viewLifecycleOwner: LifecycleOwner? = null
    private var loadJob: Job? = null

    fun getPaginator(
        controller: PaginationController,
        uiCopiesFormatter: UiCopiesFormatter,
        disposable: CompositeDisposable
    ): PaginationFooterAdapter {
        // The adapter is created once and reused; later calls ignore their arguments, so retry
        // stays tied to the first controller.
        if (paginator == null) {
            paginator = PaginationFooterAdapter(uiCopiesFormatter, disposable) { controller.retry() }
        }
        return paginator!!
    }

    fun bindToFragment(fragment: Fragment, recyclerView: RecyclerView, controller: PaginationController) {

        this.recyclerView = recyclerView
        // Removes every observer the fragment owns on this LiveData, so a repeated bind leaves
        // just the one added next.
        fragment.viewLifecycleOwnerLiveData.removeObservers(fragment)
        // Move the observer over to each new view lifecycle of the fragment
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            this.viewLifecycleOwner?.lifecycle?.removeObserver(viewLifeCycleObserver)
            this.viewLifecycleOwner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(viewLifeCycleObserver)
        }

        loadJob?.cancel(null)
        loadJob = fragment.lifecycleScope.launch { collectPaginationState(controller) }
        val scrollListener = LinearInfiniteScrollListener(
            (recyclerView.layoutManager as LinearLayoutManager),
            controller,
            fragment.lifecycleScope
        )
        // Drops an attach runnable from an earlier bind that has not run yet.
        scrollRunnable?.let { recyclerView.removeCallbacks(it) }
        this.scrollListener = scrollListener
        scrollRunnable = Runnable { recyclerView.addOnScrollListener(scrollListener) }
        // Posting defers adding the listener until the view's queued work runs; the restore
        // runnable is posted after it, so it runs after the listener is attached.
        recyclerView.post(scrollRunnable!!)
        recyclerView.post(
            ScrollRestoreRunnable(
                fragment,
                recyclerView,
                controller
            )
        )
    }

    private val viewLifeCycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            try {
                scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
                this@PaginationUiHelper.viewLifecycleOwner = null
            } catch (e: Exception) {
            }
        }
    }
}
