/*
 * Declares what the exhibitor list's setup and view model share: request arguments, repositories,
 * flows of selections, configuration and filter options, plus setters for fetched results. The
 * setup coroutine reads actor, program and feature flags from the request, fetches through the
 * repositories and starts from the current selections value. It then calls setConfiguration,
 * setAddToScheduleList, setInboundSelections and finally setNordaRixState, in that order, once
 * every fetch has finished.
 */
package app.bravano.list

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
import actionstate.ScopedTaskRunner
import app.displaynote.DisplayNoteInfo
import app.melnero.FavouriteAndNoteRepo
import app.nordarix.NordaRixView
import app.selection2.SelectableListState
import app.selections.FilterState
import app.ui.state.UiErrorState
import kotlin.coroutines.CoroutineContext
import pagination.PaginationHelper
import staticdata.TextResolver

/**
 * Shared state and repositories for the exhibitor list, filled in by NordaRixSetupCoroutine.
 */
interface NordaRixDataSource :
    SelectableStreamHelper<NordaRixFilterOptionsState> {
    /**
     * Supplies actorId, programId and featureMode; the feature flags decide whether notes and
     * selection data are fetched or replaced by empty maps.
     */
    val requestParams: ProgramEventArgs

    val errorFlow: StateFlow<UiErrorState?>

    /**
     * Setup copies its current value, so every field except bookmarks, notes and agendas keeps
     * what it held before.
     */
    val selectionsFlow: MutableStateFlow<ExhibitorUserChangeableData>

    val displayNoteRepository: DisplayNoteRepository

    val bookmarkRepository: FavouriteAndNoteRepo

    /**
     * Keyed by the id from each sender's inbound/outbound map; entries without an inbound part are
     * absent.
     */
    val inboundSelections: Map<String, InboundSelection>


    val moshi: Moshi

    val exhibitorRepository: ExhibitorRepository

    /**
     * Gets the merged selections as the last step of setup.
     */
    fun setNordaRixState(selections: ExhibitorUserChangeableData)

    /**
     * Gets the display-note Result unchanged, so a failure arrives here as a failed Result rather
     * than as a thrown error.
     */
    fun setAddToScheduleList(results: Result<DisplayNoteInfo>)

    /**
     * Gets an empty map when selections are disabled for the feature mode.
     */
    fun setInboundSelections(inboundList: Map<String, InboundSelection>)

    /**
     * The first setter setup calls.
     */
    fun setConfiguration(listFilterOptions: NordaRixConfiguration)

    // The view model's own names for the list's arguments, repositories, settings and state.
    val args: ProgramEventArgs
    val exhibitorRepo: ExhibitorRepository
    val favouriteRepo: FavouriteAndNoteRepo
    val displayNoteRepo: DisplayNoteRepository
    val paginationHelper: PaginationHelper<SelectableListState>
    val platformConstantCopyProvider: TextResolver
    val ioContext: CoroutineContext
    /**
     * Null until filter options have been set.
     */
    val filterOptionsState: MutableStateFlow<NordaRixFilterOptionsState?>
    val userData: MutableStateFlow<ExhibitorUserChangeableData>
    /**
     * Null until a configuration has been set.
     */
    val configuration: StateFlow<NordaRixConfiguration?>
    val currentFilterOptions: FilterState?
    val listUserData: MutableStateFlow<ExhibitorUserChangeableData>
    val taskRunner: ScopedTaskRunner
    val stateHolder: NordaRixView

    fun observeConfiguration(): StateFlow<NordaRixConfiguration?>
    fun setUserData(userData: ExhibitorUserChangeableData)
    fun updateInboundSelections(inbounds: Map<String, InboundSelection>)
    fun onDisplayNoteResult(result: Result<DisplayNoteInfo>)
}
