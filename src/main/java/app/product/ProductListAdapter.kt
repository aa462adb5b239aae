/*
 * Shows one card per product, with its name, image, description and a nested list of other
 * details. Edit and delete taps become ProductListEvent values carrying the row's adapter
 * position. Those events are pushed into a relay, and owners observe them through clickStream. All
 * click subscriptions go into the CompositeDisposable passed in by the owner, which therefore
 * controls their lifetime.
 */
package app.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import app.imageloader.ImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import ui.binding2.MessageBinding
import java.util.concurrent.TimeUnit

class ProductListAdapter(
    private val disposable: CompositeDisposable,
    private val uiCopiesProvider: UiCopiesFormatter,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope
) : ListAdapter<ProductListCellViewModel, RecyclerView.ViewHolder>(
    IdentifiableDiffCallback()
) {

    /**
     * PublishRelay never terminates, so a stream error cannot end the events. Subscribers only
     * receive clicks made after they subscribe.
     */
    private val clickRelay = PublishRelay.create<ProductListEvent>()
    /**
     * hide() gives observers a plain Observable, so they cannot push events into the relay.
     */
    val clickStream = clickRelay.hide()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ProductViewHolder) {
            val item = getItem(position)
            // The description label is rebound on every bind, so a recycled card always shows the
            // current copy.
            binding.iDescription.tvLabel.setText(uiCopiesProvider.formatCopy(UiCopyKey.DESCRIPTION))
            binding.iDescription.tvAnswer.setText(item.description)
            binding.tvProductName.setText(item.name)
            // Each holder owns its nested adapter, so submitting here diffs against whatever
            // product that holder last showed.
            otherDetailsAdapter.submitList(item.otherDetails)
            binding.ivProductImage.apply {
                ImageLoader.loadImage(
                    ImageLoader.ImageLoaderConfig(
                        context,
                        item.imageUrl,
                        -1,
                        this,
                        isCircular = false,
                    )
                )
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_product_profile, parent, false
        )
        val binding = MessageBinding.bind(view)
        return ProductViewHolder(
            binding,
            fragmentManager,
            lifecycleScope,
            disposable,
            uiCopiesProvider,
            clickRelay
        )
    }

    /**
     * Click subscriptions are set up once per created holder, not per bind. A recycled holder
     * therefore reports whatever position it currently holds.
     */
    class ProductViewHolder(
        val binding: MessageBinding,
        fragmentManager: FragmentManager,
        lifecycleScope: LifecycleCoroutineScope,
        disposable: CompositeDisposable,
        val uiCopiesProvider: UiCopiesFormatter,
        val clickRelay: PublishRelay<ProductListEvent>
    ) : RecyclerView.ViewHolder(binding.root) {

        val otherDetailsAdapter = OtherDetailsAdapter(fragmentManager, lifecycleScope)

        init {

            binding.rvOtherDetails.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = otherDetailsAdapter
            }

            // throttleFirst lets the first tap through and drops further taps within 500 ms, which
            // stops a double tap from sending two edits.
            binding.ivEdit.clicks().throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
                .filter { adapterPosition != defaultPosition }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ProductListEvent.ProductEditEvent(adapterPosition))
                }.apply { disposable.add(this) }

            binding.ivDelete.clicks().throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
                .filter { adapterPosition != defaultPosition }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ProductListEvent.ProductDeleteEvent(adapterPosition))
                }.apply { disposable.add(this) }
        }

        companion object {
            /**
             * Matches RecyclerView.NO_POSITION, the value adapterPosition returns when the holder
             * is not bound to a position.
             */
            private const val defaultPosition: Int = -1
        }
    }
}
