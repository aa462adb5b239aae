package participantlist

import android.view.View
import staticdata.UiCopyKey
import app.ui.listeners.ViewVisibility

// Fills the view-type dialog header: title copy and visibility of the "all" indicator
class ViewTypeDialogBinder internal constructor(private val host: ParticipantListFragment, private val visible: Boolean) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Binding is rebuilt on every call; the view must hold the dialog layout.
        val binding = ViewTypeDialogBinding.bind(view)
        binding.tvViewTypeDialogTitle.setText(host.getUiCopiesProvider().get(UiCopyKey.FILTER_BY))
        // visible is fixed at construction, so changing the indicator needs a new binder instance.
        if (visible) {
            ViewVisibility.show(binding.ivViewTypeDialogAll)
        } else {
            ViewVisibility.hide(binding.ivViewTypeDialogAll)
        }
    }
}
