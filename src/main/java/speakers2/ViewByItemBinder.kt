/*
 * Binds one sort option row: the text view shows the option's displayString, and the icon is made
 * visible only when the option is selected. Otherwise its visibility stays as the layout defines
 * it.
 */
package speakers2

import android.view.View
import android.widget.TextView
import app.dialog.binding.ViewTypeDialogBinding
import app.ui.listeners.visible
import app.speakers.viewmodel.SpeakerViewModel

class ViewByItemBinder(private val viewByItem: SpeakerViewModel.SpeakerSortOptionItemViewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        val binding = ViewTypeDialogBinding.bind(view)
        (binding.tvViewType as TextView).text = viewByItem.displayString

        if (viewByItem.selected) {
            binding.ivViewType.visible()
        }
    }
}
