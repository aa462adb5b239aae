package app.profile.display

import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileNodeType
import app.session2.SessionManager
import staticdata.UiCopiesFormatter

/**
 * Contract for a handler of one or more display profile node types; order gives its precedence
 * among handlers.
 */
interface DisplayProfileNodeProcessor {
    val order: Int
    fun isSupported(type: DisplayProfileNodeType): Boolean
    fun isCollapsible(displayNode: DisplayProfileNodeType): Boolean
    /**
     * Builds the cell for a supported type; applyTo returns an updated cell from an existing one.
     */
    fun createNode(
        displayNode: DisplayProfileNodeType,
        uiCopiesProvider: UiCopiesFormatter,
        appDataStore: SessionManager
    ): DisplayProfileCellViewModel?
    fun applyTo(
        cellViewModel: DisplayProfileCellViewModel?,
        displayNode: DisplayProfileNodeType,
        uiCopiesProvider: UiCopiesFormatter
    ): DisplayProfileCellViewModel?
}
