package app.selection.list

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import app.selection2.CellViewModel
import app.selection2.CellViewModel.SelectionHeaderCellViewModel
import app.ui.listeners.hide
import app.ui.listeners.show
import dimens.toPx
import app.imageloader.ImageLoader
import relay.ClickRelay
import staticdata.UiCopiesFormatter
import ui.binding2.MessageBinding
import copies.CopyKeys
import java.util.concurrent.TimeUnit

class SelectionEventViewHolder(
    private val binding: MessageBinding,
    clickRelay: ClickRelay<SelectionEvent>,
    uiCopiesProvider: UiCopiesFormatter
) :
    SelectionViewHolder(binding.root) {

    private val eventOrgText = binding.tvSelectionEventOrg
    private val orgLogoView = binding.ivOrgLogo

    init {
        binding.mbSponsored.text = uiCopiesProvider.getCopy(CopyKeys.SPONSRED)
        // Throttled card clicks mapped to the item position; -1 means the item has no position
        ut.j_2(
            ut.q_2(c5.f_2.x(binding.root).o(500L, TimeUnit.MILLISECONDS)) { E() }
        ) { it != -1 }
            .l(lt.a_2.a())
        clickRelay += SelectionEvent.OrgClickedEvent()
    }

    override fun bind(
        model: CellViewModel,
        list: List<Any>,
        i: Int
    ) {
        itemView.show()
        val selectionCell = model as SelectionHeaderCellViewModel
        orgLogoView.show()
        orgLogoView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.grey_22))
        ImageLoader.loadImage(
            ImageLoader.ImageLoadRequest(
                itemView.context, selectionCell.logo,
                imageView = orgLogoView,
                placeholderRes = R.drawable.ic_org_building,
                errorRes = R.drawable.ic_org_building,
                isCircular = false,
                transformation = null,
                listener = null,
                size = ImageLoader.ImageSize(60f.toPx().toInt(), 30f.toPx().toInt()),
            ),
            {
                orgLogoView.imageTintList = null
            }
        )
        if (selectionCell.sponsoredGroup) {
            binding.mbSponsored.show()
        } else {
            binding.mbSponsored.hide()
        }
        eventOrgText.text = selectionCell.headerName
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
