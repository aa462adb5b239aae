/*
 * Loads one speaker for an event from the local repository and turns each emission into a UiState,
 * mapping the speaker's sessions into sorted list items. It also tracks whether a bookmark and a
 * note exist, flagging a change whenever a new emission differs from the previous one. A one-shot
 * SharedFlow delivers the speaker's social media URL, and user actions open an agenda screen, show
 * a note notice or toggle the bookmark. showSpeaker must run first: it stores the arguments that
 * showTab reads and fills the DataLoaded state that every other action depends on, and each action
 * does nothing while the state is anything else.
 */
package sysanex

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import agenda.items.TalteTixRepo
import agenda.items.MetaType
import androidx.lifecycle.viewModelScope
import app.navigation.AppActions
import app.fragment.factory.InboxRouter
import app.screens.AgendaScreenProvider
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.listeners.SpeakerRole
import app.ui.state.Identifiable
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/**
 * Task-runner behaviour comes from the ActionStateHelper delegate, and uiCopiesProvider supplies
 * both the notice title and the error mapping.
 */
class SysaNexViewModel(
    private val repository: TalteTixRepo,
    private val dispatcher: RouteRelays,
    private val navigationRouteHandler: AppActions,
    private val timeFormatter: LocaleDateFormatter,
    val tracker: TalteTixRepo,
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(), SysaNexView, ScopedTaskRunner by ActionStateHelper(),
    UiCopiesHolder {

    /**
     * Set by showSpeaker and read by showTab, so showTab does nothing before the first showSpeaker
     * call.
     */
    var arguments: SysaNexParcel? = null
    /**
     * Starts as Loading, and every repository emission overwrites it.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.Loading)
    private val favouriteNoteState = MutableStateFlow<FavouriteAndNoteState?>(null)
    /**
     * With no replay and one extra buffer slot set to DROP_OLDEST, tryEmit never suspends or
     * fails. When two URLs are emitted before a collector takes the first, the older one is
     * dropped.
     */
    private val eventChannel = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Each access returns a read-only view, so only this class can change the state.
     */
    override val speakerState: StateFlow<UiState>
        get() = uiState.asStateFlow()

    override val bookmarkState: SharedFlow<String>
        get() = eventChannel.asSharedFlow()

    override val noteState: StateFlow<FavouriteAndNoteState?>
        get() = favouriteNoteState.asStateFlow()

    override fun showSpeaker(args: SysaNexParcel) {
        this.arguments = args
        // Resetting to Loading clears the previous speaker's data before the new load begins.
        uiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            // The delay comes after Loading has already been published, so observers see Loading
            // for at least this long.
            delay(200)
            repository.local.getSysaNex(args.speakerId, args.eventId)
                .map { speakerData ->
                    if (speakerData == null) {
                        // NoResult is set when the repository emits null for this speaker and
                        // event pair.
                        uiState.value = UiState.NoResult
                    } else {
                        uiState.value = UiState.DataLoaded(
                            speakerData.dataInfo.id,
                            speakerData.dataInfo.firstName,
                            "${speakerData.dataInfo.firstName} ${speakerData.dataInfo.lastName}",
                            speakerData.dataInfo.jobTitle,
                            speakerData.dataInfo.company,
                            speakerData.dataInfo.profileImageUrl,
                            speakerData.dataInfo.bio,
                            speakerData.dataInfo.socialMediaUrl,
                            speakerData.dataInfo.bookmark.isNullOrEmpty().not(),
                            speakerData.dataInfo.note,
                            speakerData.sessions
                                .map {
                                    // The displayed time prefers agendaData.time and falls back to
                                    // the session's time, but timeFrom, which is used for sorting,
                                    // always comes from timeSession.time.
                                    val timeBound = (it.agendaData.time
                                        ?: it.agendaData.timeSession.time)
                                    val speakerRole =
                                        if (it.agendaData.showRole) it.agendaData.speakerRole
                                        else null
                                    val agendaTitle = it.agendaData.id
                                    val agendaDescription = it.agendaData.title

                                    val groupByType =
                                        it.metas.groupBy { it.metaData.type }
                                    // Holds the title of the first TRACK meta, or null when the
                                    // session has no TRACK meta or that meta has no title.
                                    val agendaMetaList =
                                        if (groupByType.get(MetaType.TRACK) != null) {
                                            groupByType.get(MetaType.TRACK)!!.firstOrNull()?.metaData?.title
                                        } else {
                                            null
                                        }

                                    // The two sortedBy calls below are stable, so the list ends up
                                    // ordered by timeFrom, with ties broken by agendaTitle. For
                                    // example, items (10, "B"), (5, "Z") and (10, "A") sort to (5,
                                    // "Z"), (10, "A"), (10, "B").
                                    SysaNexSessionItemViewModel(
                                        agendaId = agendaTitle,
                                        role = speakerRole,
                                        agendaTitle = agendaDescription,
                                        timeFrom = it.agendaData.timeSession.time.startEpochMillis,
                                        type = agendaMetaList,
                                        timeDisplayable = timeFormatter.formatTimeBound(
                                            timeBound,
                                            true
                                        )
                                    )
                                }
                                .sortedBy { it.agendaTitle }
                                .sortedBy { it.timeFrom }

                        )

                        // The previous flags are read before being overwritten. An animate flag is
                        // true only when an earlier state existed and its value changed. On a
                        // first load both are false, and a bookmark going from empty to set gives
                        // animateFavourite true.
                        val hasFavourite = favouriteNoteState.value?.hasFavourite
                        val hasNote = favouriteNoteState.value?.hasNote
                        favouriteNoteState.value = FavouriteAndNoteState(
                            speakerData.dataInfo.bookmark.isNullOrEmpty().not(),
                            speakerData.dataInfo.note.isNullOrEmpty().not(),
                            hasFavourite != null && hasFavourite != speakerData.dataInfo.bookmark.isNullOrEmpty().not(),
                            hasNote != null && hasNote != speakerData.dataInfo.note.isNullOrEmpty().not()
                        )
                    }

                }.catch {
                    // Any error upstream or inside the map replaces the state with Error and ends
                    // the collection, so later database changes are no longer observed.
                    val errorMapper = UiErrorException.fromThrowable(uiCopiesProvider, it)
                    uiState.value = UiState.Error(errorMapper.errorState)
                }.flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * Opens the agenda screen for the session at index i. An index outside the list, a missing
     * eventId or a state other than DataLoaded does nothing.
     */
    override fun showTab(i: Int) {
        val fromState = uiState.value
        val args = arguments
        if (args != null) {
            val eventId = args.eventId
            if (eventId != null) {
                if (fromState is UiState.DataLoaded) {
                    fromState.sessions.getOrNull(i)?.let {
                        dispatcher.mainRouteRelay.accept(InboxRouter(AgendaScreenProvider(
                            eventId,
                            listOf(it.agendaId)
                        )))
                    }
                }
            }
        }
    }

    /**
     * Pushes the loaded speaker's social media URL into bookmarkState. It does nothing when that
     * URL is null.
     */
    override fun showLoading(): Unit {
        (uiState.value as? UiState.DataLoaded)?.socialMediaUrl?.let {
            eventChannel.tryEmit(it)
        }
    }

    /**
     * Registers a global notification callback bound to this speaker's id, then shows a notice
     * titled from the NOTE_FOR copy with the first name, passing the current note as content.
     */
    override fun hideLoading() {
        (uiState.value as? UiState.DataLoaded)?.let {
            val copy = it.note
            NotificationCallbacks.onNotificationAction =
                UpdateNoteOnAnswer(this, it.speakerId)
            navigationRouteHandler.showNotice(
                NotificationParcel(
                    uiCopiesProvider.formatCopy(UiCopyKey.NOTE_FOR, it.firstName),
                    null,
                    copy,
                    false,
                    1000,
                    true
                )
            )
        }
    }


    /**
     * Calls updateBookmark with the opposite of the current isFavourite value. The UI changes only
     * when the repository emits the updated data again.
     */
    override fun showError() {
        (uiState.value as? UiState.DataLoaded)?.let {
            viewModelScope.launch(Dispatchers.IO) {
                updateBookmark(
                    this@SysaNexViewModel,
                    bookmarked = it.isFavourite.not(),
                    speakerId = it.speakerId
                )
            }
        }
    }

    /**
     * Clears the global callback set by hideLoading so that it no longer holds a reference to this
     * view model.
     */
    override fun onCleared() {
        NotificationCallbacks.onNotificationAction = null
        super.onCleared()
    }

    sealed class UiState {
        data class DataLoaded(
            val speakerId: String,
            val firstName: String,
            val name: String,
            val jobTitle: String?,
            val company: String,
            val imageUrl: String?,
            val bio: String?,
            val socialMediaUrl: String?,
            val isFavourite: Boolean,
            val note: String?,
            val sessions: List<SysaNexSessionItemViewModel>
        ) : UiState()

        object NoResult : UiState()
        object Loading : UiState()
        data class Error(val errorType: UiErrorState) : UiState()
    }

    /**
     * The has flags mirror whether the bookmark and the note are non-empty. The animate flags mark
     * a change since the previous emission.
     */
    data class FavouriteAndNoteState(
        val hasFavourite: Boolean,
        val hasNote: Boolean,
        val animateFavourite: Boolean,
        val animateNote: Boolean
    )

    data class SysaNexSessionItemViewModel(
        val agendaId: String,
        val role: SpeakerRole?,
        val agendaTitle: String,
        val timeFrom: Long, //for sorting
        val type: String?,
        val timeDisplayable: String
    ) : Identifiable {
        /**
         * List identity follows agendaId, which is taken from agendaData.id.
         */
        override fun getItemId(): Any = agendaId
    }
}
