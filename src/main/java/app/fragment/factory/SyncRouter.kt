/*
 * Plain SharedElementConfig subclass that relays its constructor arguments to the base and defines
 * nothing else.
 */
package app.fragment.factory

import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class SyncRouter(
    fragmentProvider: () -> Any,
    config: ParcelableBase,
    sharedElements: ArrayList<SharedElement>?,
    position: Int,
) : SharedElementConfig(fragmentProvider, config, sharedElements, position)
