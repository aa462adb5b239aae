/*
 * Names a SharedElementConfig built from a fragment factory, payload, element list and integer
 * property, adding no behaviour.
 */
package contactlist

import androidx.fragment.app.Fragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class ContactListSyncTask(
    fragment: () -> Fragment,
    data: ParcelableBase?,
    elements: ArrayList<*>?,
    soProperty: Int
) : SharedElementConfig(fragment, data, elements, soProperty)
