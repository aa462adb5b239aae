/*
 * Only the fragment provider is needed; config, shared elements and position default to null, null
 * and 0 before reaching the base.
 */
package app.fragment.factory

import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class MapRouter(
    fragmentProvider: () -> Any,
    config: ParcelableBase? = null,
    sharedElements: ArrayList<SharedElement>? = null,
    position: Int = 0,
) : SharedElementConfig(fragmentProvider, config, sharedElements, position)
