/*
 * Shows one product as a name, an image and a nested list of profile cells drawn by its own
 * ProfileDisplayAdapter. The nested adapter and its click subscription are created once per
 * holder, while bind only swaps the list and reloads the image. The observer is added to the
 * shared disposables, so it is disposed along with them and not with the holder.
 */
package app.profile.view

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import kotlinx.coroutines.CoroutineScope
import com.jakewharton.rxrelay3.Relay
import app.imageloader.ImageLoader
import beyondordinary.events.mobile.possible.databinding.ItemProductBinding
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import observers.ConsumerObserver
import profile.display.state.ProfileDisplayAdapter
import profile.display.state.ProfileEvent
import java.util.LinkedHashMap

class ProductListViewHolder(
    private val binding: ItemProductBinding,
    disposables: CompositeDisposable,
    clickRelay: Relay<ProfileEvent>,
    lifecycleOwner: CoroutineScope,
    fragment: FragmentManager,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.ProductCellViewModel>(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val adapter = ProfileDisplayAdapter(disposables, lifecycleOwner, fragment)

    init {
        binding.rvProfileCells.run {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = this@ProductListViewHolder.adapter

            // Only link clicks are forwarded, as a range reset for this product
            val observer = ConsumerObserver<ProfileEvent>({
                if (it is ProfileEvent.LinkClicked) {
                    // A nested link click is re-sent as a range reset carrying this holder's E()
                    // result and the inner position; all other event types are dropped.
                    clickRelay.accept(ProfileEvent.RangeReset(this@ProductListViewHolder.E(), it.position))
                }
            }, Functions.ON_ERROR_MISSING)
            this@ProductListViewHolder.adapter.clickStream.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        viewModel as DisplayProfileCellViewModel.ProductCellViewModel
        binding.tvProductName.text = viewModel.productName
        // The list and the image are replaced on every bind, and the subscription made in init
        // carries on across binds.
        adapter.submitList(viewModel.profileCells)

        ImageLoader.load(
            ImageLoader.ImageLoadRequest(
                context = itemView.context,
                imageUrl = viewModel.productUrl,
                view = binding.ivProductImage
            )
        )
    }
}
