package acceptreject

import relay.ClickRelay
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

/**
 * Groups the relay and providers that every view holder shares.
 */
class AcceptRejectDependencies(
    val events: ClickRelay<ItemClickEvent>,
    val copyProvider: UiCopiesFormatter,
    val textProvider: TextResolver
)
