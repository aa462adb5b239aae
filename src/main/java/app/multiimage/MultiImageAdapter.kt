/*
 * Shows a form element's images in a RecyclerView and reports taps on each image's close icon.
 * ImageItemDiffCallback diffs the submitted lists. Each view holder subscribes to its close icon
 * once, at creation, and pushes removal events into one relay shared by all holders. Callers
 * observe that relay through events. Every subscription goes into the disposable passed in, so
 * disposing it stops all click handling.
 */
package app.multiimage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiImageItemBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxbinding4.view.clicks as observeClicks
import app.imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MultiImageAdapter(
    private val disposable: CompositeDisposable
) : ListAdapter<MultiImageCellViewModel, RecyclerView.ViewHolder>(ImageItemDiffCallback()) {

    /**
     * A PublishRelay does not replay, so subscribers only see taps that happen after they
     * subscribe.
     */
    private val clickRelay = PublishRelay.create<MultiImageCellEvent>()

    /**
     * Observable.hide() hands callers a plain Observable rather than the relay itself, so only
     * view holders can push into it.
     */
    val events: Observable<MultiImageCellEvent> = clickRelay.hide()

    fun setImages(images: List<MultiImageCellViewModel>) = submitList(images)

    override fun onCreateViewHolder(parent: ViewGroup, typeViewHolder: Int): RecyclerView.ViewHolder {

        val binding = MultiImageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MultiImageViewHolder(
            binding = binding,
            disposable = disposable,
            clickRelay = clickRelay
        )
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {

        with(viewHolder as MultiImageViewHolder) {
            with(binding) {
                val item = getItem(position)

                // Holders are recycled, so the error icon is reset in case an earlier item left it
                // showing.
                ivBrokenImageError.hide()
                ImageLoader.loadImage(ImageLoader.ImageLoaderConfig(ivImage.context, item.imageUrl, imageView = ivImage))
                // Only editable items show the close icon, so only they can produce removal
                // events.
                if (item.isEditable) ivClose.show() else ivClose.hide()
            }
        }
    }

    internal class MultiImageViewHolder(
        val binding: MultiImageItemBinding,
        disposable: CompositeDisposable,
        clickRelay: PublishRelay<MultiImageCellEvent>
    ) : RecyclerView.ViewHolder(binding.root) {

        internal companion object {
            internal const val VIEW_TYPE = 0
        }

        init {
            // Emits a removal event for this position when the close icon is tapped
            with(binding.ivClose) {
                // debounce drops taps less than 500 ms apart and emits the last one on RxJava's
                // computation scheduler, which is why observeOn moves delivery back to the main
                // thread. The filter skips taps once the holder is no longer bound to a position.
                observeClicks()
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .filter { adapterPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        clickRelay.accept(MultiImageCellEvent.RemoveImageClicked(adapterPosition))
                    }
                    .also { disposable.add(it) }
            }
        }
    }
}
