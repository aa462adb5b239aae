package views

import app.ui.listeners.hide
import app.ui.listeners.show
import layouts.TopTagsBinding

/** Shows the opt-in tag and the sponsored tag that apply to a cell, and hides the row without any. */
fun TopTagsBinding.bindTopTags(showOptInTag: Boolean, isSponsored: Boolean) {
    if (showOptInTag) inboundFromText.show() else inboundFromText.hide()
    if (isSponsored) sponsoredText.show() else sponsoredText.hide()
    if (showOptInTag || isSponsored) root.show() else root.hide()
}
