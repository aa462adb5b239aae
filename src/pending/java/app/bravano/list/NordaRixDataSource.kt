package app.bravano.list

import app.melnero.BookmarkRepository
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import com.norrovan.selections.data.InboundSelection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.selections.SelectableStreamHelper
import app.event.ProgramEventArgs
import com.squareup.moshi.Moshi
import app.displaynote.DisplayNoteRepository
import app.exhibitor.ExhibitorRepository
import app.exhibitor.ExhibitorUserChangeableData

/**
 * Shared state and repositories for the exhibitor list, filled in by NordaRixSetupCoroutine.
 */
interface NordaRixDataSource :
    SelectableStreamHelper<NordaRixFilterOptionsState> {
    val requestParams: ProgramEventArgs

    val errorFlow: StateFlow<NetworkResult<FetchNordaRixErrors>?>

    /**
     * Mutable so setup can read the current value and copy it with the fetched user data.
     */
    val selectionsFlow: MutableStateFlow<ExhibitorUserChangeableData>

    val displayNoteRepository: DisplayNoteRepository

    val bookmarkRepository: BookmarkRepository

    val inboundSelections: Map<String, InboundSelection>

    val networkStatus: MutableStateFlow<NetworkUIModel?>

    val moshi: Moshi

    val exhibitorRepository: ExhibitorRepository

    fun setNordaRixState(selections: ExhibitorUserChangeableData)

    /**
     * Gets the display-note result as a Result, so a failed fetch reaches the list instead of
     * throwing.
     */
    fun setAddToScheduleList(results: Result<List<DisplayBannerItem>>)

    /**
     * Keyed the same way as the inbound map of the first sender.
     */
    fun setInboundSelections(inboundList: Map<String, InboundSelection>)

    fun setConfiguration(listFilterOptions: NordaRixConfiguration)
}
