/*
 * When the popup's header view is bound, sets its error-text label to the formatted
 * SWITCH_DIVISION copy from the fragment's provider.
 */
package agenda3

import android.view.View
import app.ui.binding3.ErrorViewBinding
import staticdata.UiCopyKey

class DivisionLabelBinder(private val fragment: TalteTixListFragment) : (View) -> Unit {
    override fun invoke(root: View) {
        (ErrorViewBinding.bind(root).errorText as android.widget.TextView).text = fragment.uiCopiesProvider.formatCopy(UiCopyKey.SWITCH_DIVISION)

    }
}
