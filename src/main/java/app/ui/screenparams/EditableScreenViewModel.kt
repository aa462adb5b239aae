/*
 * Supplies analytics for the text editor screen. The destination is always TextEditorDestination,
 * and the params always map the screen view mode to "editable". The UI copy formatter comes from
 * the constructor.
 */
package app.ui.screenparams

import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.ui.ScopedViewModel
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class EditableScreenViewModel(override val uiCopiesProvider: UiCopiesFormatter) :
    ScopedViewModel(), EditableScreenContract, UiCopiesHolder {

    init {
        // Created but never kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    override fun getDestination(): Destination =
        Destination.TextEditorDestination

    /**
     * Builds a new single-entry map on every call.
     */
    override fun getParams(): Map<String, String> =
            mutableMapOf(AnalyticsParam.SCREEN_VIEW_MODE.displayName to "editable")
}
