/*
 * Shows a single-kind footer row in a recipient list that reflects the state of a page load: a
 * progress bar while loading, or a failure message with a tappable retry. The caller submits
 * BoolProvider items through ListAdapter. Each created holder sets its fixed copy texts once and
 * subscribes to retry taps, forwarding them to retryClicked. Every such subscription is added to
 * the caller's CompositeDisposable, so it lives until the caller clears or disposes that
 * composite.
 */
package app.selection.list

import app.messaging.BoolProvider
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.google.android.material.textview.MaterialTextView
import android.view.LayoutInflater
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.listeners.ViewVisibility
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import zensaren.FooterBinding
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

class RecipientFooterAdapter(
    val uiCopiesProvider: UiCopiesFormatter,
    val compositeDisposable: CompositeDisposable,
    val retryClicked: () -> Unit
) : ListAdapter<BoolProvider, RecipientFooterAdapter.FooterViewHolder>(RecipientDiffCallback()) {

    /**
     * A true item is a page that is loading and shows the page progress; a false one is a page that
     * failed and shows the retry prompt. All three views are set, as holders are recycled.
     */
    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        val item = getItem(position)
        ViewVisibility.setVisible(holder.binding.progressBar, item.isEnabled())
        ViewVisibility.setVisible(holder.binding.failedToLoadText, !item.isEnabled())
        ViewVisibility.setVisible(holder.binding.tryAgainText, !item.isEnabled())
    }

    /**
     * Inflates without attaching, because the RecyclerView attaches the view later, then looks up
     * the three footer views by id. A missing view throws a NullPointerException naming the
     * resource, and a root that is not a ConstraintLayout fails the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.recipient_footer, parent, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.pageProgressBar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pageProgressBar))
        val failedToLoad = view.findViewById<MaterialTextView>(R.id.tvFailedToLoad)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvFailedToLoad))
        val tryAgain = view.findViewById<MaterialTextView>(R.id.tvTryAgain)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTryAgain))
        val binding = FooterBinding(view as ConstraintLayout, progressBar, failedToLoad, tryAgain)

        return FooterViewHolder(uiCopiesProvider, binding, retryClicked, compositeDisposable)
    }

    class FooterViewHolder(val uiCopiesProvider: UiCopiesFormatter, val binding: FooterBinding, val retryClicked: () -> Unit, compositeDisposable: CompositeDisposable) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_TYPE = 0
        }

        init {

            // Copy texts are set once per holder rather than on each bind, since they do not
            // depend on the item.
            binding.failedToLoadText.text = uiCopiesProvider.formatCopy(UiCopyKey.FAILED_TO_LOAD)
            binding.tryAgainText.text = uiCopiesProvider.formatCopy(UiCopyKey.TRY_AGAIN)

            // throttleFirst passes the first tap and ignores later taps for 500 ms, so taps at 0
            // ms and 300 ms trigger one retry, and a third tap at 600 ms triggers another.
            val retryDisposable = binding.tryAgainText.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { retryClicked.invoke() }
            compositeDisposable.add(retryDisposable)

        }

    }

}
