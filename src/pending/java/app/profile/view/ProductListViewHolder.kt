package app.profile.view

import androidx.fragment.app.i0_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import ev.f0_2
import gg.c_2
import app.imageloader.ImageLoader
import app.ui.binding.InboundReasonBinding
import profile.display.state.ProfileDisplayAdapter
import profile.display.state.ProfileEvent
import java.util.LinkedHashMap

/**
 * Shows a product's name and image, with its cells in a nested list; link clicks in that list are
 * passed up.
 */
class ProductListViewHolder(
    private val binding: InboundReasonBinding,
    disposables: mt.a_2,
    clickRelay: c_2<ProfileEvent>,
    lifecycleOwner: f0_2,
    fragment: i0_2,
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
            val observer = st.e_2<ProfileEvent>({
                if (it is ProfileEvent.LinkClicked) {
                    // The event carries this holder's current position, read when the click
                    // arrives, and the position from the nested event; it is not checked against
                    // NO_POSITION.
                    clickRelay.a(ProfileEvent.RangeReset(this@ProductListViewHolder.E(), it.position))
                }
            }, qt.a_2.e)
            this@ProductListViewHolder.adapter.clickStream.e(observer)
            disposables.d(observer)
        }
    }

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        viewModel as DisplayProfileCellViewModel.ProductCellViewModel
        binding.tvProductName.text = viewModel.productName
        // The image is requested on every bind, so a recycled holder gets its image replaced.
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
