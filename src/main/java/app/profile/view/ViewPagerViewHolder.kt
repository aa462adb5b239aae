/*
 * Binds an image carousel cell: a ViewPager2 fed by an ImageAssetAdapter, with a margin page
 * transform and a dots indicator attached once in init. bind sets the indent and the label and
 * decides the indicator's visibility and the pager's padding. It then restores the page stored for
 * this position in multiImageScrollCache once the new URL list is committed. Nothing in this class
 * writes to that cache.
 */
package app.profile.view

import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.display.ImageAssetAdapter
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import kotlinx.coroutines.CoroutineScope
import beyondordinary.events.mobile.possible.databinding.ItemDisplayCorouselBinding
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher
import app.ui.listeners.hide
import app.ui.listeners.show
import java.util.LinkedHashMap

class ViewPagerViewHolder(
    val binding: ItemDisplayCorouselBinding,
    private val lifecycleOwner: CoroutineScope,
    private val fragment: FragmentManager
) : BaseProfileViewHolder<DisplayProfileCellViewModel.ImageListDisplayProfileCellViewModel>(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val adapter = ImageAssetAdapter()

    init {
        binding.apply {
            vpEditProfile.adapter = adapter
            val compositeTransformer = CompositePageTransformer()
            // The 24 passed to MarginPageTransformer is a pixel gap between neighbouring pages.
            val pageTransformer = MarginPageTransformer(24)
            compositeTransformer.addTransformer(pageTransformer)
            vpEditProfile.setPageTransformer(compositeTransformer)

            // With clipping off, neighbouring pages can draw inside whatever side padding bind
            // gives the pager.
            vpEditProfile.clipToPadding = false
            vpEditProfile.clipChildren = false
            vpEditProfile.offscreenPageLimit = 1
            // The pager's inner RecyclerView must not take part in nested scrolling
            val recyclerView = vpEditProfile.children.firstOrNull { it is RecyclerView } as RecyclerView?
            recyclerView?.isNestedScrollingEnabled = false
            ViewPager2Attacher().attachToPager(diDotsIndicator, vpEditProfile)
        }
    }

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        viewModel as DisplayProfileCellViewModel.ImageListDisplayProfileCellViewModel

        if (viewModel.indent) {
            binding.vIndent.show()
        } else {
            binding.vIndent.hide()
        }
        val _currentPosition = multiImageScrollCache[position]
        binding.tvDescription.setHtmlText(viewModel.label, lifecycleOwner, fragment)

        binding.diDotsIndicator.run {
            if (viewModel.showIndicator) {
                show()
            } else {
                // Padding is set only here; the show branch leaves the pager's current padding as
                // it is.
                binding.vpEditProfile.setPadding(48, 0, 48, 0)
                hide()
            }
        }

        // The restore runs in submitList's commit callback so the pages exist when setCurrentItem
        // runs. With no cached entry the pager stays where the adapter leaves it, and false skips
        // the scroll animation.
        adapter.submitList(viewModel.urls) { _currentPosition?.let { binding.vpEditProfile.setCurrentItem(it, false) } }
    }
}
