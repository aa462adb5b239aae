/*
 * Shows a profile as a list of cells of several kinds. Each cell's viewType picks one of eight
 * holder classes, which all share the adapter's disposables, coroutine scope and fragment manager.
 * The holders built for LINK, MULTI_FILE, GROUP_URLS and PRODUCT_LIST also get the click relay, so
 * their events reach callers through clickStream. Carousel pages are saved into pagerPositions
 * when a carousel holder is recycled and handed back to every bind. They are cleared each time a
 * new list is submitted.
 */
package profile.display.state

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import beyondordinary.events.mobile.possible.databinding.ItemDisplayCorouselBinding
import beyondordinary.events.mobile.possible.databinding.ItemDisplayGroupedUrlsBinding
import beyondordinary.events.mobile.possible.databinding.ItemMultiFileBinding
import beyondordinary.events.mobile.possible.databinding.ItemOptionListDisplayProfileBinding
import beyondordinary.events.mobile.possible.databinding.ItemProductBinding
import beyondordinary.events.mobile.possible.databinding.ItemTagsDisplayProfileBinding
import beyondordinary.events.mobile.possible.databinding.ParticipantDisplayProfileDataViewBinding
import beyondordinary.events.mobile.possible.databinding.ParticipantProfileLinkViewBinding

import com.norrovan.profile.display.data.DisplayProfileCellViewModel

import app.profile.view.BaseProfileViewHolder
import app.profile.view.ChipViewHolder
import app.profile.view.DescriptionItemViewHolder
import app.profile.view.GridOptionsViewHolder
import app.profile.view.LinkViewHolder
import app.profile.view.OptionListViewHolder
import app.profile.view.ProductListViewHolder
import app.profile.view.TagsViewHolder
import app.profile.view.ViewPagerViewHolder
import app.profile.view.ViewTypeRegistry

import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay

import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope

class ProfileDisplayAdapter(
    val disposables: CompositeDisposable,
    val scope: CoroutineScope,
    val fragmentManager: FragmentManager
) : ListAdapter<DisplayProfileCellViewModel, RecyclerView.ViewHolder>(ProfileItemDiffCallback()) {


    /**
     * Shared by all holders that emit ProfileEvent; callers subscribe through clickStream, which
     * hides the relay's accept.
     */
    private val clickRelay = PublishRelay.create<ProfileEvent>()
    val clickStream = clickRelay.hide()
    /**
     * Its constants are both what the cell models' viewType must equal and the keys compared in
     * onCreateViewHolder.
     */
    private val viewTypeRegistry = ViewTypeRegistry()

    // Current page of each carousel, kept while its view is recycled
    private val pagerPositions = LinkedHashMap<Int, Int>()

    /**
     * Saved pages belong to the previous list, so they are dropped before the new list is diffed
     * and bound. Every carousel in the new list then starts with no saved entry.
     */
    override fun submitList(list: List<DisplayProfileCellViewModel>?) {
        pagerPositions.clear()
        super.submitList(list)
    }

    /**
     * The type comes from the cell model itself. A value not matched in onCreateViewHolder makes
     * it throw.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseProfileVh = holder as BaseProfileViewHolder<*>
        val item = getItem(position)
        // The map is passed so a carousel holder can restore the page saved for it when recycled.
        baseProfileVh.bind(item, position, pagerPositions)
    }

    /**
     * Payloads are ignored: a partial change gets the same full bind as a normal one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val baseProfileVh = holder as BaseProfileViewHolder<*>
        val item = getItem(position)
        baseProfileVh.bind(item, position, pagerPositions)
    }

    /**
     * The holder class chosen does not always follow the type's name: MULTI_FILE is shown by
     * TagsViewHolder and GROUP_URLS by GridOptionsViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = when (viewType) {
            viewTypeRegistry.DESCRIPTION -> {
                val descriptionVb = ParticipantDisplayProfileDataViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // DESCRIPTION, VIEW_PAGER, TAGS and OPTION_LIST holders get no relay, so they
                // cannot send events into clickStream through it.
                DescriptionItemViewHolder(descriptionVb, fragmentManager, scope)
            }

            viewTypeRegistry.LINK -> {
                val linkVb = ParticipantProfileLinkViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LinkViewHolder(linkVb, disposables, scope, fragmentManager, clickRelay)
            }

            viewTypeRegistry.VIEW_PAGER -> {
                val viewPagerVb = ItemDisplayCorouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewPagerViewHolder(viewPagerVb, scope, fragmentManager)
            }

            viewTypeRegistry.MULTI_FILE -> {
                val multiFileVb = ItemMultiFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TagsViewHolder(multiFileVb, scope, fragmentManager, clickRelay, disposables)
            }

            viewTypeRegistry.GROUP_URLS -> {
                val groupedUrlsVb = ItemDisplayGroupedUrlsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GridOptionsViewHolder(groupedUrlsVb, clickRelay, disposables)
            }

            viewTypeRegistry.TAGS -> {
                val tagsVb = ItemTagsDisplayProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChipViewHolder(tagsVb, scope, fragmentManager)
            }

            viewTypeRegistry.OPTION_LIST -> {
                val optionListVb = ItemOptionListDisplayProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OptionListViewHolder(optionListVb, scope, fragmentManager)
            }

            viewTypeRegistry.PRODUCT_LIST -> {
                val productListVb = ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductListViewHolder(productListVb, disposables, clickRelay, scope, fragmentManager)
            }

            else -> {
                // An unregistered type throws IllegalStateException while the list is laid out.
                error("Unknown agenda view type $viewType")
            }
        }
        return item
    }

    /**
     * Runs before a holder is reused. This is the only place a carousel's page is saved, so a page
     * changed while the carousel is on screen is kept only once its view is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val baseProfileVh = holder as BaseProfileViewHolder<*>
        // Only VIEW_PAGER holders are checked, so the cast below always targets a
        // ViewPagerViewHolder.
        if (baseProfileVh.itemViewType == viewTypeRegistry.VIEW_PAGER) {
            val viewPageVh = baseProfileVh as ViewPagerViewHolder
            val key = viewPageVh.position()
            // Saving under the holder's own position() key overwrites any earlier page saved for
            // it, so the map keeps one entry per key.
            pagerPositions[key] = viewPageVh.binding.vpEditProfile.currentItem
        }
    }

}
