/*
 * Binds a SelectionHeaderCellViewModel into an organisation row that shows a logo, a name and a
 * sponsored badge. The constructor sets the badge label and wires the relay once. bind then runs
 * for each item, and it resets every view it touches because recycled holders keep the state of
 * their last item.
 */
package app.selection.list

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import app.selection2.CellViewModel
import app.selection2.CellViewModel.SelectionHeaderCellViewModel
import app.ui.listeners.hide
import app.ui.listeners.show
import dimens.dpToPx as toPx
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.imageloader.ImageLoader
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter
import beyondordinary.events.mobile.possible.databinding.ItemSelectionEvenOrgBinding
import copies.CopyKeys
import java.util.concurrent.TimeUnit

internal class SelectionEventViewHolder(
    private val binding: ItemSelectionEvenOrgBinding,
    clickRelay: PublishRelay<SelectionEvent>,
    uiCopiesProvider: UiCopiesFormatter
) :
    SelectionViewHolder(binding.root) {

    private val eventOrgText = binding.tvSelectionEventOrg
    private val orgLogoView = binding.ivOrgLogo

    init {
        // The badge text comes from the copy provider and is the same for every item, so it is set
        // once per holder.
        binding.mbSponsored.text = uiCopiesProvider.getCopy(CopyKeys.SPONSRED)
        // Throttled card clicks mapped to the item position; -1 means the item has no position
        binding.root.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map { bindingAdapterPosition }
            .filter { it != -1 }
            .observeOn(AndroidSchedulers.mainThread())
        // Sends one OrgClickedEvent into the relay while the holder is being constructed.
        clickRelay.accept(SelectionEvent.OrgClickedEvent())
    }

    override fun bind(
        model: CellViewModel,
        list: List<Any>?,
        i: Int
    ) {
        itemView.show()
        // A model of any other cell type throws ClassCastException, so only header cells may be
        // routed to this holder.
        val selectionCell = model as SelectionHeaderCellViewModel
        orgLogoView.show()
        // The grey tint is set again on every bind, because the load callback of an earlier item
        // may have cleared it on this recycled view.
        orgLogoView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.grey_22))
        ImageLoader.loadImage(
            ImageLoader.ImageLoaderConfig(
                itemView.context, selectionCell.logo,
                imageView = orgLogoView,
                placeHolder = R.drawable.ic_org_building,
                fallback = R.drawable.ic_org_building,
                isCircular = false,
                override = ImageLoader.SizeOverride(60f.toPx().toInt(), 30f.toPx().toInt()),
            ),
            {
                // The callback passed to loadImage removes the tint from the image view.
                orgLogoView.imageTintList = null
            }
        )
        // Both branches set visibility so that a recycled holder never keeps the badge of its
        // previous item.
        if (selectionCell.sponsoredGroup) {
            binding.mbSponsored.show()
        } else {
            binding.mbSponsored.hide()
        }
        eventOrgText.text = selectionCell.name
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
