package contactdetail2

import android.view.View
import app.ui.BaseFragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

/**
 * Carries the shared-element transition setup for the options sheet. All parameters go unchanged
 * to SharedElementConfig.
 */
class ContactDetailOptionsSheet(
    fragmentProvider: () -> BaseFragment,
    transitionConfig: ParcelableBase,
    sharedElements: ArrayList<View>,
    flags: Int
) : SharedElementConfig(fragmentProvider, transitionConfig, sharedElements, flags)
