/*
 * Closes the search UI as a (Unit) -> Unit callback. It finds the etSearch field inside the filter
 * binding's searchView, drops its focus, hides the keyboard for it, then triggers the activity's
 * back navigation.
 */
package app.plugins.selection

import android.widget.EditText
import beyondordinary.events.mobile.possible.databinding.FragmentPluginSelectionBinding
import app.binding2.SelectionFilterBinding
import app.ui.listeners.ViewVisibility
import beyondordinary.events.mobile.possible.R
import com.norrovan.plugins.PluginSelectionFragment

class ClearSearchFunction(
    private val locationBinding: FragmentPluginSelectionBinding,
    private val fragment: PluginSelectionFragment
): (Unit) -> Unit {

    /**
     * The getter re-reads labelView on every access, and the cast throws if labelView is not a
     * SelectionFilterBinding.
     */
    val bottomSheetBinding
        get() = locationBinding.labelView
            as SelectionFilterBinding

    override fun invoke(p1: Unit) {
        bottomSheetBinding.searchView.findViewById<EditText>(R.id.etSearch)?.
        clearFocus()
        bottomSheetBinding.searchView.findViewById<EditText>(R.id.etSearch)?.
        let { ViewVisibility.hideKeyboard(it) }
        // Nothing happens here when the fragment has no activity.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
