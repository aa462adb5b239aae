package app.profile.display

import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileNodeType
import app.session2.SessionManager
import staticdata.UiCopiesFormatter

/**
 * Contract for a handler of one or more display profile node types; getOrder gives its precedence
 * among handlers.
 */
interface DisplayProfileNodeProcessor {
    fun getOrder(): Int
    fun isSupported(type: DisplayProfileNodeType): Boolean
    fun isCollapsible(type: DisplayProfileNodeType): Boolean
    /**
     * Builds the cell for a supported type; applyTo returns an updated cell from an existing one.
     */
    fun createNode(
        type: DisplayProfileNodeType,
        uiCopiesProviderHolder: UiCopiesFormatter,
        appDataStore: SessionManager
    ): DisplayProfileCellViewModel
    fun applyTo(
        context: DisplayProfileCellViewModel,
        type: DisplayProfileNodeType,
        uiCopiesProviderHolder: UiCopiesFormatter
    ): DisplayProfileCellViewModel
}
