/*
 * Shows SelectionItem rows in a RecyclerView as either a section header or a category row, chosen
 * by isSection(). SelectionDiffCallback computes updates and sends string payload keys.
 * CategoryViewHolder.bind uses those keys to refresh only the selection styling or the count
 * instead of the whole row. Taps on category rows push the row's adapter position into
 * selectionCountSignal. View lookups during inflation stop with a NullPointerException that names
 * the missing view id.
 */
package listeners

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding2.MessageViewBinding
import app.ui.binding.AcceptRejectBinding
import app.ui.listeners.ViewVisibility
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import android.view.LayoutInflater
import com.jakewharton.rxrelay3.PublishRelay

class SelectionSectionsAdapter :
    ListAdapter<SelectionItem, RecyclerView.ViewHolder>(SelectionDiffCallback()) {

    /**
     * Relay of tapped category positions; it holds no value, so subscribers only see taps made
     * after they subscribe.
     */
    val selectionCountSignal = PublishRelay.create<Int>()

    /**
     * Header rows map to TYPE_SECTION (0) and all others to TYPE_CATEGORY (1); onCreateViewHolder
     * depends on this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isSection()) TYPE_SECTION else TYPE_CATEGORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_SECTION -> {
                // The header layout needs only the name view; its root is cast to
                // ConstraintLayout, so the layout's root has to be one.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selection_filter_section_header, parent, false)
                val sectionName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvSelectionFilterSectionName)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSelectionFilterSectionName)
                    )
                // SectionHeaderViewHolder later reads back the root and contentView of this
                // binding.
                val binding = MessageViewBinding(0, sectionName, view as ConstraintLayout)
                SectionHeaderViewHolder(binding)
            }
            else -> {
                // Category rows need five child views; each lookup is nested in the one before, so
                // the first missing view ends the chain.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selection_filter_section, parent, false)
                // Tracks the view id reported when a required child is missing
                var missingId = R.id.clTopSelectionSectionContainer
                // missingId is set before each lookup, so the exception at the end names the first
                // view that was not found.
                val topContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                if (topContainer != null) {
                    missingId = R.id.llSelectionCategoryCountContainer
                    val countContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                    if (countContainer != null) {
                        missingId = R.id.tvSelectionCategoryCount
                        val countText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (countText != null) {
                            missingId = R.id.tvSelectionCategoryName
                            val nameText = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
                            if (nameText != null) {
                                missingId = R.id.vSelectionOptionDivider
                                val divider = ViewBindings.findChildViewById<View>(view, missingId)
                                if (divider != null) {
                                    // CategoryViewHolder reads the name view back through
                                    // rejectRadio and the count view through acceptRadio.
                                    val binding = AcceptRejectBinding(
                                        view as ConstraintLayout,
                                        topContainer,
                                        countContainer,
                                        countText,
                                        nameText,
                                        divider
                                    )
                                    return CategoryViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; missingId then holds that view's id.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Full bind with null payloads; every holder created here extends SelectionViewHolder, so the
     * cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectionViewHolder).bind(getItem(position),null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // Empty payloads mean a full rebind. Otherwise bind receives the whole list, and each
        // entry is expected to be a key list built by getChangePayload.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position)
        }else {
            (holder as SelectionViewHolder).bind(getItem(position),payloads)
        }
    }

    /**
     * Stops any running animation before the view is reused for another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as SelectionViewHolder).itemView.clearAnimation()
    }


    /**
     * A common base lets the adapter bind both row types through one call; null payloads mean a
     * full bind.
     */
    abstract class SelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: SelectionItem,payloads: List<Any>?)
    }

    inner class SectionHeaderViewHolder(binding: MessageViewBinding) : SelectionViewHolder(binding.root as ConstraintLayout) {
        private val tvSelectionFilterSection: MaterialTextView = binding.contentView as MaterialTextView
        /**
         * Header rows ignore payloads and always just set the title.
         */
        override fun bind(item: SelectionItem,payloads: List<Any>?) {
            tvSelectionFilterSection.setText(item.getTitle())
        }
    }

    inner class CategoryViewHolder(binding: AcceptRejectBinding) : SelectionViewHolder(binding.root) {
        private val categoryName: MaterialTextView = binding.rejectRadio as MaterialTextView
        private val countView : TextView = binding.acceptRadio
        init {
            // The listener is attached once, when the holder is created, not on each bind.
            // An unbound holder reports -1 and its click is ignored (ClickActionListener's case 0).
            itemView.setOnClickListener { if (bindingAdapterPosition != -1) selectionCountSignal.accept(bindingAdapterPosition) }
        }

        /**
         * Each payload is cast to a list of keys. No payloads, or an empty list, rebinds title,
         * count and style; known keys refresh only their own part. Example:
         * [["SelectedOptionCountChanged"]] calls only bindCount and leaves title and style as they
         * are.
         */
        override fun bind(item: SelectionItem,payloads: List<Any>?) {
            if(payloads.isNullOrEmpty()){
                bindTitle(item) //fresh bind
                return
            }
            payloads.forEach {
                val p = it as MutableList<*>
                if(p.isEmpty()){ //fresh bind
                    bindTitle(item)
                    // return@forEach only moves on to the next payload; it does not end bind.
                    return@forEach
                }

                p.forEach {
                    when(it){
                        "SelectionChanged"->{
                            applySelectionState(item.isSelected())
                        }
                        "SelectedOptionCountChanged"->{
                            bindCount(item)
                        }
                        else ->{
                            bindTitle(item)
                        }
                    }
                }
            }
        }

        /**
         * Full refresh: title first, then count, then selection style.
         */
        private fun bindTitle(item: SelectionItem) {
            val text = item.getTitle()
            categoryName.text = text
            bindCount(item)
            applySelectionState(item.isSelected())
        }

        /**
         * Selected rows get the semibold font on white, unselected rows the medium font on
         * grey_180. Both branches set the font and the background, so a recycled row does not keep
         * the other state's look.
         */
        private fun applySelectionState(selected: Boolean){
            val tvTitle = categoryName
            val containerLayout = itemView
            if(selected) {
                tvTitle.typeface = ResourcesCompat.getFont(containerLayout.context,R.font.semibold)
                containerLayout.setBackgroundColor(ContextCompat.getColor(containerLayout.context, R.color.white))
            } else {
                tvTitle.typeface = ResourcesCompat.getFont(containerLayout.context ,R.font.medium)
                containerLayout.setBackgroundColor(ContextCompat.getColor(containerLayout.context, R.color.grey_180))
            }
        }

        @SuppressLint("SetTextI18n")
        private fun bindCount(item: SelectionItem) {
            val count = item.getSelectedCount()
            val tvCount = countView
            // A count of 0 hides the count view. Any other value, negatives included, shows it
            // with a trailing space: 3 becomes "3 ".
            if (count == 0){
                ViewVisibility.gone(tvCount)

            } else {
                ViewVisibility.visible(tvCount)
                tvCount.text = "${item.getSelectedCount()} "
            }
        }
    }
    /**
     * onCreateViewHolder treats any type id other than TYPE_SECTION as a category.
     */
    companion object{
        private const val TYPE_CATEGORY = 1
        private const val TYPE_SECTION = 0
    }
}
