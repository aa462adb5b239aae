package staticdata

import android.widget.TextView

/** Shows the ui copy of [key] in this text view. */
fun TextView.applyUiCopy(uiCopiesProvider: UiCopiesFormatter, key: CopyKey) {
    text = uiCopiesProvider.formatCopy(key)
}
