/*
 * Binds a cell of image-and-text options. After the indent and the HTML label, it rebuilds a
 * vertical container with one inflated row per option, loading the pair's second value as an image
 * URL and showing the first as text. Fixed-height spacers separate the rows, and an empty list
 * hides the container and shows the no-data view instead. Everything is rebuilt on each bind, so
 * no per-row views survive recycling.
 */
package app.profile.view

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import beyondordinary.events.mobile.possible.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import text.utils.LayoutUtils
import kotlinx.coroutines.CoroutineScope
import app.imageloader.ImageLoader
import beyondordinary.events.mobile.possible.databinding.ItemOptionListDisplayProfileBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.listeners.hide
import app.ui.listeners.show
import java.util.LinkedHashMap

class OptionListViewHolder(
    private val binding: ItemOptionListDisplayProfileBinding,
    private val lifecycleOwner: CoroutineScope,
    private val fragment: FragmentManager,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.OptionWithImageCellViewModel>(binding.root) {

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        val tagCellViewModel = viewModel as DisplayProfileCellViewModel.OptionWithImageCellViewModel
        if (tagCellViewModel.indented) {
            binding.vIndent.show()
        } else {
            binding.vIndent.hide()
        }
        binding.tvDescription.setHtmlText(tagCellViewModel.label, lifecycleOwner, fragment)
        // The pairs are read off the parameter itself, which the as-cast on the line above has
        // smart-cast to the option cell type.
        val optionList = viewModel.imageAndTextPair

        if (optionList.isNotEmpty()) {
            binding.llOptionsContainer.apply {
                // Clearing first matters because holders are reused; without it, a recycled row
                // would keep the previous cell's options and append the new ones after them.
                removeAllViews()
                val inflater = LayoutInflater.from(itemView.context)
                // For three options this adds option, spacer, option, spacer, option, which is
                // five children in all.
                optionList.forEachIndexed { index, value ->
                    val optionView = inflater.inflate(R.layout.item_option_with_image, null, false)
                    // Every view of the option row is required
                    val ivImage = ViewBindings.findChildViewById<View>(optionView, R.id.ivImage) as AppCompatImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(optionView.resources.getResourceName(R.id.ivImage))
                        )
                    // This lookup only checks that the card exists; its result is not kept.
                    ViewBindings.findChildViewById<View>(optionView, R.id.mcImageContainer) as MaterialCardView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(optionView.resources.getResourceName(R.id.mcImageContainer))
                        )
                    val tvOptionText = ViewBindings.findChildViewById<View>(optionView, R.id.tvOptionText) as MaterialTextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(optionView.resources.getResourceName(R.id.tvOptionText))
                        )
                    // The same grey colour serves as both the placeholder and the error drawable,
                    // so a failed load looks the same as one still loading.
                    ImageLoader.loadWithDrawables(
                        ImageLoader.ImageLoadRequest2(
                            context = optionView.context,
                            imageUrl = value.second,
                            target = ivImage,
                            errorDrawable = ColorDrawable(ContextCompat.getColor(optionView.context, R.color.grey_100)),
                            placeHolder = ColorDrawable(ContextCompat.getColor(optionView.context, R.color.grey_100)),
                        )

                    )
                    tvOptionText.text = value.first
                    addView(optionView)

                    // Add a spacer view between items but not after the last item
                    if (index < optionList.lastIndex) {
                        // The spacer height is 6dp converted to pixels and truncated by toInt.
                        val spacer = View(binding.root.context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LayoutUtils.dpToPx(6f).toInt()
                            )
                        }
                        addView(spacer)
                    }
                }
                // The container is shown again here because the empty branch of an earlier bind
                // may have hidden it.
                show()
            }
            binding.tvNoData.hide()
        } else {
            binding.llOptionsContainer.hide()
            binding.tvNoData.apply {
                show()
            }
        }
    }

}
