/*
 * Shows a single footer row under a paged list that reflects the current pagination state: a
 * progress bar while loading, a failure message with a try-again action after a failed page, and
 * nothing for the other states. The list given to submitList drives onBindViewHolder, and
 * onCreateViewHolder builds the binding by hand from the inflated layout. Each holder adds its
 * retry-click subscription to the shared CompositeDisposable, where it lives until that container
 * is cleared or disposed.
 */
package pagination.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import databinding.PaginationFooterBinding
import pagination.PaginationState
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import java.util.concurrent.TimeUnit

class PaginationFooterAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
    private val compositeDisposable: CompositeDisposable,
    private val retryClicked: () -> Unit,
) : ListAdapter<PaginationState, RecyclerView.ViewHolder>(PaginationDiffCallback()) {

    /**
     * Sets the footer texts and retry click handling once, when the holder is created, so
     * rebinding only changes visibility.
     */
    class FooterViewHolder(
        private val uiCopiesProvider: UiCopiesFormatter,
        val binding: PaginationFooterBinding,
        private val retryClicked: () -> Unit,
        compositeDisposable: CompositeDisposable,
    ) : RecyclerView.ViewHolder(binding.rootView) {
        companion object {
            val viewType = 0

        }

        init {
            val retryTextView = binding.tvFailedToLoad as MaterialTextView
            retryTextView.text = uiCopiesProvider.formatCopy(UiCopyKey.FAILED_TO_LOAD)
            val tryAgainTextView: TextView = binding.tvTryAgain as MaterialTextView
            tryAgainTextView.text = uiCopiesProvider.formatCopy(UiCopyKey.TRY_AGAIN)
            // throttleFirst passes the first click and ignores further clicks for 500 ms, so a
            // double tap triggers one retry; clicks are delivered on the main thread.
            val clicks = tryAgainTextView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            val observer = clicks.subscribe({
                retryClicked()
            }, Functions.ON_ERROR_MISSING)
            compositeDisposable.add(observer)
        }
    }

    /**
     * The cast requires every holder to come from this adapter's onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val footerViewHolder = holder as FooterViewHolder
        val data = getItem(position)

        // None, Completed and Loaded hide the whole footer, while Loading and PageLoadingFailed
        // make it visible. A state matching none of these branches leaves the views as they were
        // last set.
        val detach = (data == PaginationState.None)
        val binding = footerViewHolder.binding
        if (detach ||
            data is PaginationState.Completed ||
            data is PaginationState.Loaded
        ) {
            binding.root.visibility = View.GONE
        } else {
            // Each visible branch sets all three child views, because a recycled holder may still
            // carry the other branch's visibilities.
            if (data is PaginationState.Loading) {
                (binding.pageProgressBar as ProgressBar).visibility = View.VISIBLE
                (binding.tvTryAgain as MaterialTextView).visibility = View.GONE
                (binding.tvFailedToLoad as MaterialTextView).visibility = View.GONE

                binding.root.visibility =  View.VISIBLE
            } else if (data is PaginationState.PageLoadingFailed) {
                (binding.pageProgressBar as ProgressBar).visibility = View.GONE
                (binding.tvTryAgain as MaterialTextView).visibility = View.VISIBLE
                (binding.tvFailedToLoad as MaterialTextView).visibility = View.VISIBLE
                binding.root.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Looks up the three required children in turn and updates missingId before each lookup, so a
     * failure names the first absent view; for example, a layout without tvFailedToLoad throws
     * naming that id. The root is cast to ConstraintLayout, so the layout's root must be one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pagination_footer, parent, false)
        var missingId = R.id.pageProgressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pageProgressBar)
        if (progressBar != null) {
            missingId = R.id.tvFailedToLoad
            val failedTextView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvFailedToLoad)
            if (failedTextView != null) {
                missingId = R.id.tvTryAgain
                val tryAgainTextView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTryAgain)
                if (tryAgainTextView != null) {
                    val binding = PaginationFooterBinding(
                        view as ConstraintLayout,
                        progressBar,
                        failedTextView,
                        tryAgainTextView,
                        0
                    )
                    return FooterViewHolder(uiCopiesProvider, binding, retryClicked, compositeDisposable)
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
