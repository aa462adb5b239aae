/*
 * Binds one filter-option row: it wraps the view in ViewTypeItemBinding, writes the option's text,
 * and sets the visibility of the check view and the row from showAllIcon, the selected flag and
 * the row position.
 */
package participantlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.listeners.ViewVisibility
import app.binding3.ViewTypeItemBinding

class DialogItemBinder(
    private val option: ParticipantListViewModel.ParticipantFilterOptionItemViewModel,
    private val showAllIcon: Boolean,
    private val options: List<ParticipantListViewModel.ParticipantFilterOptionItemViewModel>,
    private val position: Int
) : Function1<View, Unit> {

    public override fun invoke(view: View) {
        with(ViewTypeItemBinding.bind(view)) {
            ivViewTypeDialogSelected.text = option.displayString
            checkedTextView.run {
                if (showAllIcon) {
                    ViewVisibility.show(this)
                } else {
                    ViewVisibility.hide(this)
                }

                // Runs after the showAllIcon branch, so for a selected option setVisible is the
                // last visibility call on the check view.
                if (option.selected) {
                    ViewVisibility.setVisible(this)
                }
            }
            // The row is hidden only when position equals options.size and showAllIcon is false;
            // otherwise the row is made visible or left unchanged.
            if (options.size != position) {
                ViewVisibility.setVisible(rootLayout)
            } else if (showAllIcon.not()) {
                ViewVisibility.hide(rootLayout)
            }
        }
    }
}
