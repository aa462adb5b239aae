/*
 * Shows ImageUrlAndLink entries as grid images and reports taps as adapter positions. Each view
 * holder subscribes to its own throttled clicks when created, pushes the bound position into a
 * PublishRelay that all holders share, and adds its subscription to the CompositeDisposable passed
 * in. Disposing or clearing that container therefore ends click handling for every holder. Callers
 * observe clicks and map positions back to items themselves.
 */
package app.profile.display

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import app.imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import beyondordinary.events.mobile.possible.databinding.ItemDisplayProfileGridImageBinding
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import observers.ConsumerObserver

class ImageGridAdapter(
    private val disposables: CompositeDisposable
) : ListAdapter<ImageUrlAndLink, ImageGridAdapter.ImageGridViewHolder>(ProfileNodeDiffCallback()) {

    /**
     * A relay never emits errors or completion, so one failed or finished click chain cannot end
     * the stream for later taps.
     */
    private val clickRelay: PublishRelay<Int> = PublishRelay.create()
    /**
     * hide() keeps subscribers from casting back to the relay and pushing positions themselves.
     */
    val clicks: Observable<Int> = clickRelay.hide()

    class ImageGridViewHolder(
        binding: ItemDisplayProfileGridImageBinding,
        disposable: CompositeDisposable,
        clickRelay: PublishRelay<Int>
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

        val imageView: AppCompatImageView = binding.ivGridImage

        init {
            // Throttled item clicks are emitted as the holder's position while it is bound
            val filteredClicks: Observable<Unit> = (
                binding.root.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
            ).filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
            // The position is read at delivery rather than captured at creation, because the same
            // holder is rebound to other items as it is recycled.
            val observer = ConsumerObserver<Unit>({
                clickRelay.accept(bindingAdapterPosition)
            }, Functions.ON_ERROR_MISSING)
            filteredClicks.subscribe(observer)
            // The subscription is released only when the shared container is cleared or disposed.
            disposable.add(observer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageGridViewHolder {
        return ImageGridViewHolder(
            ItemDisplayProfileGridImageBinding.inflate(LayoutInflater.from(parent.context)),
            disposables,
            clickRelay
        )
    }

    override fun onBindViewHolder(holder: ImageGridViewHolder, position: Int) {
        val nodeAsset = getItem(position)
        // Both placeholder and error drawable use the same grey, so a cell keeps that colour while
        // loading and after a failed load.
        ImageLoader.load(
            ImageLoader.ImageLoadRequest2(
                context = holder.itemView.context,
                imageUrl = nodeAsset.imageUrl,
                target = holder.imageView,
                placeHolder = ColorDrawable(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.grey_100
                    )
                ),
                errorDrawable = ColorDrawable(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.grey_100
                    )
                ),
            )
        )
    }

}
