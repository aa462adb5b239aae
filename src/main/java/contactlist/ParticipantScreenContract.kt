/*
 * A route type that passes its fragment provider, transition config, shared elements and index
 * unchanged to SharedElementConfig.
 */
package contactlist

import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase
import java.util.ArrayList

class ParticipantScreenContract(
    fragmentProvider: () -> Any,
    transitionConfig: ParcelableBase?,
    sharedElements: ArrayList<Any>?,
    index: Int
) : SharedElementConfig(fragmentProvider, transitionConfig, sharedElements, index)
