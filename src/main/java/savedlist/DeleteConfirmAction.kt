/*
 * Runs when the delete item in the popup is tapped. It only acts while the fragment is resumed and
 * added, because requireContext throws when the fragment is not attached. It builds an
 * HTML-formatted confirmation message that names the saved view and opens a yes/no dialog. The
 * dialog's confirm action is a DeleteConfirmCallback for the same id.
 */
package savedlist

import android.text.Html
import android.text.SpannableString
import app.ui.state.ButtonColorStyle
import app.ui.listeners.showConfirmationDialog
import staticdata.UiCopyKey
import copies.CopyKeys

internal class DeleteConfirmAction(private val self: SavedViewsFragment, private val savedViewId: Int) : () -> Unit {
    override fun invoke() {
        if (self.isResumed && self.isAdded) {
            val savedViewName = self.viewModel.getSavedListName(savedViewId)
            val spanned = Html.fromHtml(self.uiCopiesProvider.formatCopy(CopyKeys.SAVED_LIST_DELETE_CONFIRMATION_COPY, savedViewName, savedViewName))
            val message = SpannableString.valueOf(spanned)
            self.showConfirmationDialog(
                self.requireContext(),
                message,
                self.uiCopiesProvider.formatCopy(UiCopyKey.YES),
                self.uiCopiesProvider.formatCopy(UiCopyKey.NO),
                true,
                ButtonColorStyle.filledPrimary,
                ButtonColorStyle.strokedPrimary,
                false,
                DeleteConfirmCallback(self, savedViewId)
            )
        }
    }
}
