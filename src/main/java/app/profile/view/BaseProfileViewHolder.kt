package app.profile.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrovan.profile.display.data.DisplayProfileCellViewModel

/**
 * Common base so the adapter can bind any profile cell; each subclass casts the view model to its
 * own type.
 */
abstract class BaseProfileViewHolder<T : DisplayProfileCellViewModel>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        viewModel: DisplayProfileCellViewModel,
        imagePosition: Int,
        multiImageScrollCache: LinkedHashMap<Int, Int>,
    )

    /** The holder's position in its adapter, read when a click arrives (NO_POSITION once unbound). */
    fun E(): Int = bindingAdapterPosition
    fun position(): Int = bindingAdapterPosition
}
