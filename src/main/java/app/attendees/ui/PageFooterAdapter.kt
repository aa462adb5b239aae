/*
 * Shows a footer row below a paged list that reflects the load state. The row shows nothing once
 * loading has finished, a progress bar while a page loads, and a failure title with a tappable
 * retry message after a failed load. Texts and the retry click stream are set up once per holder.
 * The subscription goes to the caller's CompositeDisposable, which owns its disposal.
 */
package app.attendees.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attendee.PageLoadState
import app.ui.binding3.ProgressLayoutBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

class PageFooterAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
    private val compositeDisposable: CompositeDisposable,
    private val retryClicked: () -> Unit
) : ListAdapter<PageLoadState, PageFooterAdapter.FooterViewHolder>(AttendeeDiffCallback()) {

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // Any state not matched here leaves the views as they were last bound.
        when {
            // Finished, empty and loaded states hide the whole footer, so it shows nothing.
            item == PageLoadState.Completed || item == PageLoadState.EmptyState || item is PageLoadState.Loaded -> {
                binding.rootLayout.hide()
            }
            // Only the spinner is visible while a page loads.
            item is PageLoadState.Loading -> {
                binding.progressBar.show()
                binding.messageText.hide()
                binding.titleText.hide()
                binding.rootLayout.show()
            }
            // On failure the spinner gives way to the title and the retry message, and the message
            // is the tap target.
            item is PageLoadState.PageLoadingFailed -> {
                binding.progressBar.hide()
                binding.messageText.show()
                binding.titleText.show()
                binding.rootLayout.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val binding = ProgressLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(uiCopiesProvider, binding, retryClicked, compositeDisposable)
    }

    class FooterViewHolder(
        uiCopiesProvider: UiCopiesFormatter,
        val binding: ProgressLayoutBinding,
        val retryClicked: () -> Unit,
        compositeDisposable: CompositeDisposable
    ) : RecyclerView.ViewHolder(binding.rootLayout) {

        /**
         * Texts come from the copies formatter once per holder, since they do not depend on the
         * bound state.
         */
        init {
            val message = uiCopiesProvider.formatCopy(UiCopyKey.FAILED_TO_LOAD)
            binding.titleText.text = message
            val retryMessage = uiCopiesProvider.formatCopy(UiCopyKey.TRY_AGAIN)
            binding.messageText.text = retryMessage
            // Taps within 500 ms of the last accepted one are ignored, so a double tap triggers
            // one retry. The subscription lives until the caller clears the composite disposable,
            // not until the holder is recycled.
            val disposable = binding.messageText.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    retryClicked.invoke()
                }
            compositeDisposable.add(disposable)
        }
    }
}
