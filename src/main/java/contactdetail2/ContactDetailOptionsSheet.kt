/*
 * Subclasses SharedElementConfig for the contact options sheet, passing all four constructor
 * arguments unchanged to the base and adding no members.
 */
package contactdetail2

import android.view.View
import app.ui.BaseFragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class ContactDetailOptionsSheet(
    fragmentProvider: () -> Any,
    transitionConfig: ParcelableBase? = null,
    sharedElements: ArrayList<View>? = null,
    flags: Int = 0
) : SharedElementConfig(fragmentProvider, transitionConfig, sharedElements, flags)
