/*
 * Binds each OtherDetails item to a row showing an optional label and an optional line of values.
 * Items are diffed by id through IdentifiableDiffCallback, so a changed entry with the same id
 * rebinds in place. The fragment manager and coroutine scope are handed to each view holder at
 * creation, so binding can pass them to the label's HTML rendering.
 */
package app.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import ui.binding.AnswerItemBinding

class OtherDetailsAdapter(
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope
) : ListAdapter<OtherDetails, RecyclerView.ViewHolder>(IdentifiableDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as OtherDetailsViewHolder) {
            val item = getItem(position)
            binding.tvLabel.apply {
                // A null label hides the label view. The view is shown again on rebind, which
                // matters because recycled holders keep the previous visibility.
                item.label?.also {
                    setHtmlText(it, lifecycleScope, holder.fragmentManager)
                    show()
                } ?: run { hide() }
            }
            binding.tvAnswer.apply {
                // Only a null list hides the answer view. An empty list still shows it, with empty
                // text.
                item.values?.also {
                    val builder = SpannableBuilder()
                    it.forEachIndexed { index, s ->
                        builder.append(s)
                        // A separator goes only between values. For ["A", "B", "C"] the result is
                        // A, separator, B, separator, C: two separators and none at the end.
                        if (index < it.size - 1) {
                            val colorSpan = ColorSpan()
                            colorSpan.color = ContextCompat.getColor(itemView.context, R.color.grey_99)
                            // The three leading non-breaking spaces keep the gap from collapsing
                            // or wrapping before the bar. The separator is drawn in grey_99 so it
                            // stands apart from the values.
                            builder.appendWithSpan(colorSpan, "\u00A0\u00A0\u00A0|   ")
                        }
                    }
                    setText(builder.build())
                    show()
                } ?: run {
                    hide()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = AnswerItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_other_details, parent, false
            )
        )

        return OtherDetailsViewHolder(binding, fragmentManager, lifecycleScope)
    }

    class OtherDetailsViewHolder(
        val binding: AnswerItemBinding,
        val fragmentManager: FragmentManager,
        val lifecycleScope: LifecycleCoroutineScope
    ) : RecyclerView.ViewHolder(binding.root)
}
