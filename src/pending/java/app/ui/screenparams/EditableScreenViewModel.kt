package app.ui.screenparams

import androidx.lifecycle.z_2

import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.ui.ScopedViewModel
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class EditableScreenViewModel(override val uiCopiesProvider: UiCopiesFormatter) :
    ScopedViewModel(), EditableScreenContract, UiCopiesHolder {

    /**
     * Each result is dropped, so these calls keep no state on the view model.
     */
    init {
        // Created but never kept
        z_2<Any>()
        z_2<Any>()
        z_2<Any>()
    }

    override val destination: Destination
        get() = Destination.TextEditorDestination

    /**
     * A fresh map is built on every read, so callers never share one instance.
     */
    override val params: Map<String, String>
        get() =
            mutableMapOf(AnalyticsParam.SCREEN_VIEW_MODE.displayName to "editable")
}
