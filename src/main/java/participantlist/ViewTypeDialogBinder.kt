/*
 * Binds the view-type dialog's header, taking the title from the host fragment's copy provider and
 * showing or hiding the image.
 */
package participantlist

import android.view.View
import staticdata.UiCopyKey
import app.ui.listeners.ViewVisibility
import android.widget.TextView
import app.dialog.binding.ViewTypeDialogBinding

// Fills the view-type dialog header: title copy and visibility of the "all" indicator
class ViewTypeDialogBinder internal constructor(private val host: ParticipantListFragment, private val visible: Boolean) : Function1<View, Unit> {
    /**
     * As a Function1, an instance can be passed wherever a (View) -> Unit callback is expected.
     */
    override fun invoke(view: View) {
        val binding = ViewTypeDialogBinding.bind(view)
        (binding.tvViewType as TextView).setText(host.uiCopiesProvider.get(UiCopyKey.FILTER_BY))
        // The flag is fixed when the binder is built.
        if (visible) {
            ViewVisibility.show(binding.ivViewType)
        } else {
            ViewVisibility.hide(binding.ivViewType)
        }
    }
}
