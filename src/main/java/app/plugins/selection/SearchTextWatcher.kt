/*
 * TextWatcher that sends every text change straight to the presenter's setSearchText. The before
 * and after hooks do nothing, so the update happens while the text is changing.
 */
package app.plugins.selection

import android.text.Editable
import android.text.TextWatcher
import com.norrovan.plugins.PluginSelectionFragment

class SearchTextWatcher(private val host: PluginSelectionFragment): TextWatcher {
    override fun beforeTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int,
    ) {
        //no op
    }

    override fun onTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int,
    ) {
        // A null sequence is sent as an empty string, so the presenter always gets non-null text.
        host.presenter.setSearchText(p0 ?: "")
    }

    override fun afterTextChanged(p0: Editable?) {
        //no op
    }
}
