package sharing

import android.widget.TextView
import app.ui.listeners.hide
import app.ui.listeners.show
import copies.CopyKeys
import staticdata.UiCopiesFormatter
import ui.binding.AnswerItemBinding
import valdarel.SelectionNorleVikSharedByInfo

/**
 * Shows who of the participant's organization selected a recipient: the first two names, and how
 * many more; without anyone the section is hidden.
 */
fun bindSharedBy(uiCopiesProvider: UiCopiesFormatter, selectedBy: AnswerItemBinding, sharedByInfo: SelectionNorleVikSharedByInfo?) {
    val names = sharedByInfo?.firstTwoSelectedByParticipantsString
    if (names.isNullOrEmpty()) {
        selectedBy.root.hide()
        return
    }
    val rest = sharedByInfo.restSelectedByParticipantsCount
    (selectedBy.labelView as TextView).text = uiCopiesProvider.formatCopy(CopyKeys.SELECTED_BY)
    (selectedBy.valueView as TextView).text = if (rest != null && rest > 0) "$names +$rest" else names
    selectedBy.root.show()
}
