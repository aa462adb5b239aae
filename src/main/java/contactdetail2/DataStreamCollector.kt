/*
 * Turns the view model's event channel into detail view states and writes each one into the view
 * model's state flow. Collection is seeded with a Start event, and each event then goes through
 * one when: some branches emit a new loaded state, some run view model work behind a success
 * message, and others only move the navigation tab. The current contact args and the dirty note
 * flag persist across events, so later handlers see the effect of earlier ones.
 */
package contactdetail2

import contactlist.ContactListLabel
import contactdetail2.ClearDraftAction
import contactdetail2.ContactDetailViewModel.ContactDetailEvent
import contactdetail2.ContactDetailViewModel.ContactDetailViewState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import staticdata.UiCopyKey

internal class DataStreamCollector(
    private val viewModel: ContactDetailViewModel
) {
    /**
     * Starts from the view model's args but is replaced by each NotificationReceived, so
     * later handlers read the current contact.
     */
    private var args: ContactDetailArgs = viewModel.args
    /**
     * Set only by DirtyNoteStateChanged; while it is true, visible events are diverted to the
     * clear-draft path.
     */
    private var dirty = false

    /**
     * Each state the handlers emit is written straight into stateFlow.value, so the latest
     * emission is what observers read; this suspends for as long as the channel is collected.
     */
    suspend operator fun invoke() =
        flow {
            combineDetailState(this)
        }.collect { viewModel.stateFlow.value = it }

    /**
     * The start event is emitted into the event flow before the channel is read, so the first
     * handled event is always Start.
     */
    private suspend fun combineDetailState(emit: FlowCollector<ContactDetailViewState>) =
        viewModel.eventChannel.onStart {
            // Seed the stream with the start event
            emit(ContactDetailEvent.Start)
        }.collect { event ->
            handleEvent(event = event, emit = emit)
        }

    private suspend fun handleEvent(event: ContactDetailEvent, emit: FlowCollector<ContactDetailViewState>) {
        // Branch order matters because the first matching condition wins: while dirty is true, any
        // event whose isVisible() returns true, even Start or NoteSaveClicked, is wrapped in a
        // ClearDraftAction for stateChannel and never reaches its own branch below.
        when {
            // A visibility changing event while the note is dirty is handed to the state channel
            event.isVisible() && dirty -> viewModel.stateChannel.tryEmit(
                ClearDraftAction(event = event, viewModel = viewModel))

            event == ContactDetailEvent.Start -> {
                // viewModel.args is read here rather than the field; on the seeded Start they
                // match, since only NotificationReceived replaces the field.
                if (viewModel.args.mode == ContactSource.FROM_SCAN) {
                    viewModel.args.callbacks.action?.invoke()
                }
                emitCombinedState(emit = emit)
            }

            // Acts only when the current state is ContactDetailLoaded; otherwise the click is
            // dropped. The message follows the state before the toggle (bookmarked true gives the
            // removed message, false the saved one), and args is captured so the action targets
            // the contact current at click time.
            event == ContactDetailEvent.BookmarkClicked -> {
                val currentArgs = args
                val emitter = StateEmitter(emit)
                (viewModel.stateFlow.value as? ContactDetailViewState.ContactDetailLoaded)?.let { loaded ->
                    val wasBookmarked = loaded.bookmarked
                    viewModel.runWithMessage(
                        viewModel,
                        viewModel.uiCopiesProvider.getString(
                            if (wasBookmarked) UiCopyKey.BOOKMARK_REMOVED_SUCCESSFULLY
                            else UiCopyKey.BOOKMARK_SAVED_SUCCESSFULLY),
                        300L,
                        action = {
                            viewModel.updateBookmark(wasBookmarked, currentArgs, emitter::invoke, loaded)
                        })
                }
            }

            event is ContactDetailEvent.DirtyNoteStateChanged -> dirty = event.dirty

            // Null or "" picks NOTE_REMOVED_SUCCESSFULLY and "abc" picks NOTE_SAVED_SUCCESSFULLY;
            // args is captured as for bookmarks.
            event is ContactDetailEvent.NoteSaveClicked -> {
                val currentArgs = args
                val noteText = event.noteText
                val emitter = SecondStateEmitter(emit)
                viewModel.runWithMessage(
                    viewModel,
                    viewModel.uiCopiesProvider.getString(
                        if (noteText?.isNotEmpty() == true)
                            UiCopyKey.NOTE_SAVED_SUCCESSFULLY else UiCopyKey.NOTE_REMOVED_SUCCESSFULLY),
                    300L,
                    action = {
                        viewModel.saveNote(currentArgs, noteText, emitter::invoke)
                    })
            }

            // Switch to the contact carried by the event
            event is ContactDetailEvent.NotificationReceived -> {
                // The outgoing contact's callback runs before args is replaced, then a fresh
                // loaded state is built for the new contact.
                args.callbacks.action?.invoke()
                args = event.parcel
                emitCombinedState(emit = emit)
            }

            // Scan, add and recent contacts modes always go to tab 1, one screen back; param and
            // profile return to the list position.
            event is ContactDetailEvent.ShowSnackbarEvent -> when (args.mode) {
                ContactSource.FROM_SCAN, ContactSource.FROM_ADD, ContactSource.FROM_RECENT_CONTACTS ->
                    viewModel.navigationRouteHandler.setTabPosition(1)
                ContactSource.FROM_PARAM, ContactSource.FROM_PROFILE ->
                    viewModel.navigationRouteHandler.setTabPosition(args.listPosition)
            }

            // No delay is passed here, unlike the bookmark and note branches; the captured args
            // fix which contact deleteClick receives.
            event == ContactDetailEvent.DeleteClicked -> {
                val currentArgs = args
                viewModel.runWithMessage(
                    viewModel,
                    viewModel.uiCopiesProvider.getString(ContactListLabel.CONTACT_DELETE_SUCCESS),
                    action = {
                        viewModel.deleteClick(currentArgs)
                    })
            }

            // Saving always goes to tab 1 whatever the mode, while progress visibility returns to
            // the current contact's list position.
            event is ContactDetailEvent.SavingStateEvent ->
                viewModel.navigationRouteHandler.setTabPosition(1)

            event is ContactDetailEvent.ProgressVisibilityEvent ->
                viewModel.navigationRouteHandler.setTabPosition(args.listPosition)

            // Other events are ignored here
            else -> Unit
        }
    }

    /**
     * Builds the state from args alone: a non-null note becomes NoteAddResult.Added wrapping it,
     * null becomes NotAdded, and the three button and message flags are true only in FROM_SCAN
     * mode.
     */
    private suspend fun emitCombinedState(emit: FlowCollector<ContactDetailViewState>) =
        emit.emit(
            ContactDetailViewState.ContactDetailLoaded(
                participantDetail = args.participant,
                bookmarked = args.bookmarked,
                noteViewState = args.note?.run { NoteAddResult.Added(noteResponse = this) } ?: NoteAddResult.NotAdded,
                showMyContactsButton = args.mode == ContactSource.FROM_SCAN,
                showAddNewButton = args.mode == ContactSource.FROM_SCAN,
                showSuccessMessage = args.mode == ContactSource.FROM_SCAN
            )
        )
}
