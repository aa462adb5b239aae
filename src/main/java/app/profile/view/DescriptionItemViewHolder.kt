/*
 * Binds a default profile cell to a row with an indent, a separator, a label and a description. A
 * separator-only model shows just the separator. Otherwise, the label is rendered as HTML when it
 * is present, and the data strings are joined into one spanned description. Every bind explicitly
 * shows or hides each of these views, so a recycled holder keeps nothing from its previous model.
 */
package app.profile.view

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import kotlinx.coroutines.CoroutineScope
import beyondordinary.events.mobile.possible.databinding.ParticipantDisplayProfileDataViewBinding

class DescriptionItemViewHolder(
    private val binding: ParticipantDisplayProfileDataViewBinding,
    private val fragmentManager: FragmentManager,
    private val scope: CoroutineScope,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.DefaultDisplayProfileCellViewModel>(binding.root) {

    override fun bind(
        viewModel: DisplayProfileCellViewModel,
        imagePosition: Int,
        multiImageScrollCache: LinkedHashMap<Int, Int>,
    ) {
        // The cast throws ClassCastException if the adapter routes any other cell type here. The
        // base class's type parameter does not enforce this.
        val model = viewModel as DisplayProfileCellViewModel.DefaultDisplayProfileCellViewModel
        if (model.indent) binding.vIndent.show() else binding.vIndent.hide()

        if (model.showOnlySeparator) {
            binding.vSeperator.show()
            binding.tvLabel.hide()
            binding.tvDescription.hide()
        } else {
            binding.vSeperator.hide()
            model.labelHtml?.let {
                binding.tvLabel.setHtmlText(it, scope, fragmentManager)
                binding.tvLabel.show()
            } ?: binding.tvLabel.hide()

            val descriptionBuilder = SpannableBuilder()
            val dataStrings = model.data

            // A null list hides the description. An empty list still shows the view, with empty
            // text.
            if (dataStrings == null) {
                binding.tvDescription.hide()
            } else {
                dataStrings.forEachIndexed { index, string ->
                    descriptionBuilder.append(string)

                    // Separator between entries, except after the last one
                    if (index < dataStrings.size - 1) {
                        // For ["A", "B", "C"], the text is A, separator, B, separator, C. The
                        // non-breaking spaces keep each pipe on the same line as the entry before
                        // it.
                        descriptionBuilder.appendSpanned(
                            ColorSpan().apply {
                                // The grey is resolved from the item view's context on each
                                // append, so it follows the current theme resources.
                                setColor(
                                    ContextCompat.getColor(itemView.context, R.color.grey_99),
                                )
                            },
                            "\u00A0\u00A0\u00A0|   ",
                        )
                    }
                }
                with(binding.tvDescription) {
                    text = descriptionBuilder.build()
                    show()
                }
            }
        }
    }
}
