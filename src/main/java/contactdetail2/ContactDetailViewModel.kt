/*
 * Holds the contact detail screen's state and turns screen calls into events. Each screen callback
 * emits a ContactDetailEvent into the events flow, and start launches a DataStreamCollector built
 * from this view model on the IO dispatcher. Screen state lives in _state, which starts as None
 * and is exposed read-only as viewState. The menu flow carries actions for the screen to run.
 */
package contactdetail2

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.melnero.BookmarkAndNoteService
import app.navigation.AppActions
import app.session2.SessionManager
import app.ui.ScopedViewModel
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.Moshi
import contacts.repository.ContactRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * A [ScopedViewModel] for handling business logic of ContactDetail2 screen
 */
internal class ContactDetailViewModel(
    internal val args: ContactDetailArgs,
    internal val bookmarkAndNoteService: BookmarkAndNoteService,
    override val uiCopiesProvider: UiCopiesFormatter,
    internal val appDataStore: SessionManager,
    internal val contactRepository: ContactRepository,
    internal val mainNavigationRouteHandler: AppActions,
    internal val moshi: Moshi
) : ScopedViewModel(), ScopedTaskRunner by ActionStateHelper(), UiCopiesHolder, ContactDetailScreen {

    /**
     * Passes the payload to parseContactDetailArgs and emits an event only when it returns non-null args.
     */
    override fun showFields(meta: Map<Any, Any>) {
        // Passes the payload along with fixed lambdas that return false and null, the current
        // selectedIndex and the ContactDetailCallbacks singleton.
        val result = parseContactDetailArgs(
            meta,
            moshi,
            { false },
            { null },
            args.selectedIndex,
            ContactDetailCallbacks
        ) ?: return

        events.tryEmit(ContactDetailEvent.NotificationReceived(result))
    }

    /**
     * Each of these screen callbacks only emits an event, and the work happens wherever events is
     * collected.
     */
    override fun onBookmarkClicked() {
        events.tryEmit(ContactDetailEvent.BookmarkClicked)
    }

    override fun onDeleteClicked() {
        events.tryEmit(ContactDetailEvent.DeleteClicked)
    }

    override fun onDirtyNoteStateChanged(dirty: Boolean) {
        events.tryEmit(ContactDetailEvent.DirtyNoteStateChanged(dirty))
    }

    override fun onNoteSaveClicked(noteText: String?) {
        events.tryEmit(ContactDetailEvent.NoteSaveClicked(noteText))
    }

    /**
     * The progress, saving and snackbar calls always emit a visible (true) event, and hiding goes
     * through each event's reset.
     */
    override fun showProgress() {
        events.tryEmit(ContactDetailEvent.ProgressVisibilityEvent(true))
    }

    override fun showSavingState() {
        events.tryEmit(ContactDetailEvent.SavingStateEvent(true))
    }

    override fun showSnackbar() {
        events.tryEmit(ContactDetailEvent.ShowSnackbarEvent(true))
    }

    /**
     * Events that the collector receives. reset gives the event that undoes this one, or null when
     * there is nothing to undo. isVisible reports the flag carried by the three visibility events,
     * and every other event reports false.
     */
    interface ContactDetailEvent {
        fun reset(): ContactDetailEvent?
        fun isVisible(): Boolean


        /**
         * Carries the args that showFields parsed from an incoming payload.
         */
        data class NotificationReceived(val parcel: ContactDetailArgs) : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? = null

            override fun isVisible(): Boolean {
                return false
            }
        }

        class ProgressVisibilityEvent constructor(private val visible: Boolean) :
            ContactDetailEvent {
            /**
             * For example, ProgressVisibilityEvent(true).reset() yields
             * ProgressVisibilityEvent(false), whose isVisible is false.
             */
            override fun reset(): ContactDetailEvent? = ProgressVisibilityEvent(false)

            override fun isVisible(): Boolean {
                return visible
            }
        }

        data object BookmarkClicked : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? = null

            override fun isVisible(): Boolean {
                return false
            }
        }

        data class DirtyNoteStateChanged(val dirty: Boolean) : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? = null

            override fun isVisible(): Boolean {
                return false
            }
        }

        data object DeleteClicked : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? = null

            override fun isVisible(): Boolean {
                return false
            }
        }

        data object Start : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? = null

            override fun isVisible(): Boolean {
                return false
            }
        }

        data class NoteSaveClicked(val noteText: String?) : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? = null

            override fun isVisible(): Boolean {
                return false
            }
        }

        class SavingStateEvent(val visible: Boolean) : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? {
                return SavingStateEvent(false)
            }

            override fun isVisible(): Boolean {
                return visible
            }
        }

        class ShowSnackbarEvent(val visible: Boolean) : ContactDetailEvent {
            override fun reset(): ContactDetailEvent? {
                return ShowSnackbarEvent(false)
            }

            override fun isVisible(): Boolean {
                return visible
            }
        }
    }

    /**
     * Sealed interface for capturing state of ContactDetail2 screen
     */
    sealed interface ContactDetailViewState {
        data object None : ContactDetailViewState {
            override fun toString(): String = "None"
        }
        /**
         * The full loaded state. Updates are made with copy, as the bookmark toggle does when it
         * flips only bookmarked.
         */
        data class ContactDetailLoaded(
            val participantDetail: ContactParticipantDetail,
            val bookmarked: Boolean,
            val noteViewState: NoteAddResult,
            val showMyContactsButton: Boolean,
            val showAddNewButton: Boolean,
            val showSuccessMessage: Boolean
        ) : ContactDetailViewState {
            /** The note as the note editor takes it. */
            val noteState: NoteViewState
                get() = (noteViewState as? NoteAddResult.Added)?.let { NoteViewState.Loaded(it.noteResponse, NOTE_MAX_LENGTH) }
                    ?: NoteViewState.NotAdded(NOTE_MAX_LENGTH)

            /**
             * Lists the six constructor fields only and leaves out the derived noteState.
             */
            override fun toString(): String {
                return "ContactDetailLoaded(participantDetail=$participantDetail, bookmarked=$bookmarked, noteViewState=$noteViewState, showMyContactsButton=$showMyContactsButton, showAddNewButton=$showAddNewButton, showSuccessMessage=$showSuccessMessage)"
            }
        }
    }

    /**
     * Carries the actions for menu. With no replay and one extra slot that drops the oldest,
     * tryEmit never fails or suspends. A second action emitted before the first is collected
     * replaces it, and anything emitted while no one is subscribed is lost.
     */
    internal val channel: MutableSharedFlow<() -> Unit> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Uses the same buffering as channel. A burst of screen events keeps only the newest pending
     * one for a slow collector, and events emitted before the collector subscribes are dropped.
     */
    internal val events: MutableSharedFlow<ContactDetailEvent> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Starts as None until a loaded state is set. As a StateFlow it keeps only the latest value
     * and skips any value equal to the current one.
     */
    internal val _state: MutableStateFlow<ContactDetailViewState> = MutableStateFlow(ContactDetailViewState.None)

    override val menu: SharedFlow<() -> Unit>
        get() = channel.asSharedFlow()

    /**
     * A read-only view, so only this class and its internal users can write the state.
     */
    override val viewState: StateFlow<ContactDetailViewState>
        get() = _state.asStateFlow()

    // The names the collector and the note and bookmark coroutines use.
    internal val eventChannel get() = events
    /**
     * stateChannel is the menu action flow, not the view state, while stateFlow is _state.
     */
    internal val stateChannel get() = channel
    internal val stateFlow get() = _state
    internal val navigationRouteHandler get() = mainNavigationRouteHandler

    /**
     * Passes this view model as the holder of bookmarkAndNoteService. bookmarked is the flag
     * before the click.
     */
    internal suspend fun updateBookmark(
        bookmarked: Boolean, args: ContactDetailArgs, updateState: suspend (ContactDetailViewState) -> Unit, loaded: ContactDetailViewState.ContactDetailLoaded,
    ) = BookmarkClickCoroutine(bookmarked, this, args, updateState, loaded)

    /** Runs [action] as a scoped task that reports [message] when it succeeds. */
    internal suspend fun runWithMessage(holder: UiCopiesHolder, message: String, delayMillis: Long = 0L, action: suspend () -> Unit) =
        launchSuspended(holder, resultMessage = message, delayDurationMillis = delayMillis, onError = null, block = action)

    /**
     * Each call launches another collector. It runs in viewModelScope, so it is cancelled when the
     * view model is cleared. DataStreamCollector is built with this view model and then invoked.
     */
    override fun start() {
        viewModelScope.launch(Dispatchers.IO) { DataStreamCollector(this@ContactDetailViewModel)() }
    }

    /**
     * Lets callers create a view model from just the screen args.
     */
    interface ContactDetailViewModelFactory {
        fun create(args: ContactDetailArgs): ContactDetailViewModel
    }
}
