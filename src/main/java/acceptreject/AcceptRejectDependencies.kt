/*
 * Groups the shared click relay and the two text sources that the adapter reads when it creates
 * view holders.
 */
package acceptreject

import com.jakewharton.rxrelay3.PublishRelay
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

class AcceptRejectDependencies(
    val events: PublishRelay<ItemClickEvent>,
    val copyProvider: UiCopiesFormatter,
    val textProvider: TextResolver
)
