/*
 * TextWatcher that passes each changed text to the presenter through setSearchText. Its behaviour
 * matches SearchTextWatcher, with empty before and after hooks.
 */
package app.plugins.selection

import android.text.Editable
import android.text.TextWatcher
import com.norrovan.plugins.PluginSelectionFragment

class SearchTextWatcherAlt(private val host: PluginSelectionFragment): TextWatcher {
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
        // Null text becomes an empty string, so setSearchText never receives null.
        host.presenter.setSearchText(p0 ?: "")
    }

    override fun afterTextChanged(p0: Editable?) {
        //no op
    }
}
