package app.profile.view

import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.i0_2
import androidx.recyclerview.widget.RecyclerView
import app.profile.display.PdfAssetAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import text.utils.LayoutUtils
import ev.f0_2
import gg.c_2
import profile.display.state.ProfileEvent
import tags.TagsBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import java.util.LinkedHashMap

/**
 * Shows a cell's label and its tags as a wrapping list, and turns a tag tap into an event that
 * carries this cell's position.
 */
class TagsViewHolder(
    private val binding: TagsBinding,
    private val lifecycleOwner: f0_2,
    private val fragment: i0_2,
    clickRelay: c_2<ProfileEvent>,
    disposables: mt.a_2,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.TagsCellViewModel>(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val adapter = PdfAssetAdapter(disposables)

    init {
        binding.rvTags.run {
            layoutManager = FlexboxLayoutManager(binding.root.context)
            // Scrolling is turned off because the tag list is laid out inside an outer scrolling
            // list.
            isNestedScrollingEnabled = false

            // The decoration first takes a drawable from a theme attribute, but that value is
            // replaced at line 48, so the 8dp square spacer is what gets drawn.
            val decoration = p7.d_2()
            val attrs = binding.root.context.obtainStyledAttributes(p7.d_2.c)
            decoration.a = attrs.getDrawable(0)
            attrs.recycle()
            decoration.b = 3
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setSize(
                LayoutUtils.dpToPx(8f).toInt(),
                LayoutUtils.dpToPx(8f).toInt(),
            )
            decoration.a = gradientDrawable
            decoration.b = 3
            addItemDecoration(decoration)

            this.adapter = this@TagsViewHolder.adapter

            // Forward tag clicks together with this cell's position
            val observer = st.e_2<Int>({
                // E() is read again when the tap arrives rather than being captured at bind time,
                // so a recycled or moved holder reports its current position; taps on a detached
                // holder are dropped.
                if (this@TagsViewHolder.E() != RecyclerView.NO_POSITION) {
                    clickRelay.a(ProfileEvent.RangeDeselected(this@TagsViewHolder.E(), it))
                }
            }, qt.a_2.e)
            this@TagsViewHolder.adapter.clickStream.e(observer)
            // The observer is registered with the shared disposables so it is released together
            // with them, not with this holder.
            disposables.d(observer)
        }
    }

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        val tagCellViewModel = viewModel as DisplayProfileCellViewModel.TagsCellViewModel
        if (tagCellViewModel.indented) {
            binding.vIndent.show()
        } else {
            binding.vIndent.hide()
        }
        binding.tvDescription.setHtmlText(tagCellViewModel.label, lifecycleOwner, fragment)
        adapter.submitList(tagCellViewModel.chipConfig)

    }

}
