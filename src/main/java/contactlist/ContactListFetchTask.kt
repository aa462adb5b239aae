package contactlist

import androidx.fragment.app.Fragment as p_2
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase as ShareSheetData

/**
 * Shared element config whose fragment is created lazily by the viewClass factory.
 */
class ContactListFetchTask(
    viewClass: () -> p_2,
    data: ShareSheetData?,
    elements: ArrayList<*>?,
    soProperty: Int
) : SharedElementConfig(viewClass, data, elements, soProperty)
