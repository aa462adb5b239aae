/*
 * Binds the view through ErrorViewBinding and sets its errorText to the UI copy that the
 * fragment's uiCopiesProvider returns for SORT_BY.
 */
package speakers2

import android.view.View
import android.widget.TextView
import app.ui.binding3.ErrorViewBinding
import staticdata.UiCopyKey

class SortLabelBinder(private val fragment: SpeakerListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        (ErrorViewBinding.bind(view).errorText as TextView).text = fragment.uiCopiesProvider.getCopy(UiCopyKey.SORT_BY)
    }
}
