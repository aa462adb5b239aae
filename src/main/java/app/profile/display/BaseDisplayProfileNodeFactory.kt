package app.profile.display

import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileNodeType
import staticdata.UiCopiesFormatter

/**
 * A node processor whose nodes never merge into the cell before them unless it says so: only
 * collapsible factories override applyTo.
 */
interface BaseDisplayProfileNodeFactory : DisplayProfileNodeProcessor {
    override fun applyTo(
        cellViewModel: DisplayProfileCellViewModel?,
        displayNode: DisplayProfileNodeType,
        uiCopiesProvider: UiCopiesFormatter
    ): DisplayProfileCellViewModel? = null
}
