/*
 * Shows a single-button dialog through the owner's confirmation-dialog helper, with both texts
 * resolved from copy keys by the formatter.
 */
package dialogs

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ui.listeners.showConfirmationDialog
import staticdata.CopyKey
import staticdata.UiCopiesFormatter

/** A message with a single button that closes it. */
fun showMessageDialog(owner: LifecycleOwner, context: Context, uiCopiesProvider: UiCopiesFormatter, message: CopyKey, button: CopyKey) {
    // The empty onYesClicked handler means the button triggers nothing of its own.
    owner.showConfirmationDialog(context, uiCopiesProvider.formatCopy(message), uiCopiesProvider.formatCopy(button), null, onYesClicked = {})
}
