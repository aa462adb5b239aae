/*
 * Contract the profile screen talks to: it reads one state flow, collects picked asset and URL
 * strings from two event flows, and reports taps as list indices.
 */
package profile.display.state

import app.analytics.ScreenAnalytics
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface DisplayProfileView : ScreenAnalytics {
    val state: StateFlow<DisplayProfileViewModel.ViewState>
    val assetSelections: SharedFlow<String>
    val urlSelections: SharedFlow<String>

    fun selectTab(index: Int)

    fun onUrlClick(index: Int)

    fun onOrgUrlClick()

    fun refresh()

    fun onAssetClick(cellIndex: Int, assetIndex: Int)

    fun onLinkClick(cellIndex: Int, linkIndex: Int)

    fun onAttachmentClick(cellIndex: Int, attachmentIndex: Int)
}
