/*
 * Exposes what the metadata poller reads about one selection: its configuration flow, the
 * coroutine context to run on, its id and availability, and the current metadata, which
 * setMetaData replaces.
 */
package app.event

import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionMetaData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow

interface SelectionDataSource {

    val configFlow: StateFlow<SelectionConfiguration?>
    val coroutineContext: CoroutineContext
    val selectionId: String
    val isSelectionAvailable: Boolean
    val currentMetaData: SelectionMetaData?

    fun setMetaData(metaData: SelectionMetaData?)
}
