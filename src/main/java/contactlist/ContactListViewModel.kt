/*
 * Defines a contact list screen contract whose default methods hold the shared behaviour: loading
 * bookmarks and notes asynchronously, toggling a bookmark, mapping contacts to cell models, and
 * opening detail or scan screens. Before each navigation the helper object points the global
 * ContactDetailCallbacks at this view model, so results from those screens return as signals on
 * signalChannel. In Compose, collectListState keeps a state holder seeded with the initial state.
 * It produces stream data with StreamDataResultFromState and restarts SetupDataStreamJob whenever
 * that data changes.
 */
package contactlist

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import app.event.model.AgendaSource
import actionstate.ScopedTaskRunner
import contactdetail2.ContactDetailArgs
import contactdetail2.ContactDetailCallbacks
import contactdetail2.ContactSource
import app.contacts.recent.ContactListCellViewModel
import contacts.repository.ContactRepository
import app.contacts.scan.EventParticipantArgs
import app.contacts.scan.ScanContactFragment
import app.contactlist.ui.ContactListHost
import app.melnero.BookmarkAndNoteService
import app.melnero.FavouriteAndNoteRepo
import app.navigation.AppActions
import app.ui.state.UiErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import com.squareup.moshi.Moshi
import app.session2.SessionManager
import staticdata.UiCopiesHolder
import com.norrovan.contactlist.data.Contact
import com.norrovan.melnero.BookmarkResponse
import com.norrovan.melnero.NoteResponse

interface ContactListViewModel<ListState, CustomStreamSignalType : ContactListRefreshSignal, ResponseType : ContactListResponse<ResponseType>> :
    ContactListHost {
    fun getContactRepository(): ContactRepository
    val contextTag: String
    val contextId: String
    val signalChannel: MutableSharedFlow<UiEvent>
    fun getStateFlow(): StateFlow<ListState>
    fun maxCharLimit(): Int
    val shareSource: ContactSource

    val noteRouter: NoteRouter
    fun getInitialState(): ListState
    val moshi: Moshi

    fun getBookmarkAndNoteService(): BookmarkAndNoteService
    fun getMainNavigationHandlerType(): AppActions

    val appDataStore: SessionManager

    /**
     * Points the shared detail callbacks at this instance again, so later detail results reach it.
     */
    fun onNewContactNotificationReceived() = ContactListViewModelHelper.run { registerCallbacks() }

    val navigationHost: ScopedTaskRunner

    fun createLoadedState(
        cellViewModels: List<ContactListCellViewModel>,
        modifiers: ContactListStreamData<ResponseType>
    ): ListState

    fun getEmptyState(modifiers: ContactListStreamData<ResponseType>): ListState

    fun onSignal(signal: UiEvent)

    fun createErrorState(type: UiErrorState): ListState
    fun onStateChanged(newState: ListState)
    fun enableButton()

    // Fetches the event's bookmarked contacts on the IO dispatcher
    fun bookmarksDeferred(scope: CoroutineScope): Deferred<List<BookmarkResponse>> = scope.async {
        // The cast throws ClassCastException when the service is another BookmarkAndNoteService
        // implementation; only CONTACT-source bookmarks are requested.
        withContext(Dispatchers.IO) {
            (getBookmarkAndNoteService() as FavouriteAndNoteRepo).getBookmarks(
                contextTag,
                setOf(AgendaSource.CONTACT)
            )
        }
    }

    /**
     * The loader gets this view model; unlike bookmarksDeferred, no dispatcher switch happens
     * here.
     */
    fun notesDeferred(scope: CoroutineScope): Deferred<List<NoteResponse>> = scope.async { NotesDeferredLoader(this@ContactListViewModel)() }

    fun dispatchEffect(
        originalSignal: UiEvent,
        signal: CustomStreamSignalType,
        modifiers: ContactListStreamData<ResponseType>
    )

    /**
     * tryEmit never suspends; when the shared flow has no free buffer space the event is lost,
     * since the Boolean result is ignored.
     */
    fun sendSignal(signal: UiEvent) { signalChannel.tryEmit(signal) }

    fun getSpanCount(): Int

    fun createContactListFlow(contextId: String): Flow<ResponseType>

    fun asViewHost(): UiCopiesHolder

    // The list pipeline (StreamDataResultFromState, SetupDataStreamJob) calls the members above by these names.
    fun uiEvents(): Flow<UiEvent> = signalChannel
    fun trackEvent(event: UiEvent) = onSignal(event)
    fun defaultState(): ListState = getInitialState()
    fun updateState(newState: ListState) = onStateChanged(newState)
    fun errorResult(type: UiErrorState): ListState = createErrorState(type)
    fun emptyState(streamData: ContactListStreamData<ResponseType>): ListState = getEmptyState(streamData)
    fun stateFor(cells: List<ContactListCellViewModel>, streamData: ContactListStreamData<ResponseType>): ListState = createLoadedState(cells, streamData)
    fun contactCells(contactsSource: Sequence<Contact>, streamData: ContactListStreamData<ResponseType>, currentUserId: String, includeHidden: Boolean) =
        mapItems(contactsSource, streamData, currentUserId, includeHidden)
    fun currentUserId(): String = contextId
    fun uiProviders(): UiCopiesHolder = asViewHost()
    fun appActions(): AppActions = getMainNavigationHandlerType()
    fun openQrScanner(streamData: ContactListStreamData<ResponseType>) = ContactListViewModelHelper.run { openScanContact(streamData) }

    /** Adds or removes the bookmark of the cell at [position], then reports the contact's new state. */
    suspend fun toggleBookmark(current: Any?, position: Int, onToggled: (String, Boolean) -> Unit) {
        // A source that is not a ContactItemsProvider, or an index outside its items, ends the
        // toggle with no repository call and no callback.
        val item = ContactListViewModelHelper.findItem(current, position) ?: return
        val repo = getBookmarkAndNoteService() as FavouriteAndNoteRepo
        withContext(Dispatchers.IO) {
            // Removal fetches all contact bookmarks of the context and removes every one whose
            // entityId matches, so duplicates are cleared too; adding creates a single bookmark.
            if (item.bookmarked) {
                repo.getBookmarks(contextTag, setOf(AgendaSource.CONTACT)).filter { it.entityId == item.id }.forEach { repo.removeBookmark(it.entityId) }
            } else {
                repo.createBookmark(contextTag, item.id, AgendaSource.CONTACT)
            }
        }
        // Runs after the IO block completes and reports the inverse of the cell's flag, so a
        // bookmarked cell reports false; a repository exception skips this call.
        onToggled(item.id, !item.bookmarked)
    }

    fun mapItems(
        items: Sequence<Contact>,
        myStreamData: ContactListStreamData<ResponseType>,
        myEventParticipantId: String,
        isGroup: Boolean
    ): Sequence<ContactListCellViewModel> {
        // Every contact goes through one ContactListItemMapper holding the user id, the response's
        // participant details, the stream data and the group flag; Sequence.map is lazy, so
        // mapping happens when the result is consumed.
        val participantDetails = myStreamData.response.participantDetails
        return items.map(ContactListItemMapper(myEventParticipantId, participantDetails, myStreamData, isGroup))
    }

    object ContactListViewModelHelper {
        fun <ResponseType : ContactListResponse<ResponseType>> ContactListViewModel<*, *, ResponseType>.onItemClicked(
            clickedFrom: Any?,
            myStreamData: ContactListStreamData<ResponseType>,
            itemClickedIndex: Int,
            isProductTypeCustomShare: Boolean
        ) {
            // Nothing happens when findItem returns null. Callbacks are registered before
            // navigating so detail results reach this view model, and the note is looked up by
            // contact id and may be null.
            findItem(clickedFrom, itemClickedIndex)?.apply {
                val noteData = myStreamData.entityVsNoteMap[id]
                registerCallbacks()
                val detailArgs = ContactDetailArgs(
                    id,
                    uiVersion,
                    contextTag,
                    contextId,
                    participant,
                    shareSource,
                    bookmarked,
                    noteData,
                    ContactDetailCallbacks,
                    maxCharLimit(),
                    isProductTypeCustomShare
                )
                noteRouter.navigateToDetail(detailArgs)
            }
        }

        @JvmStatic
        fun findItem(
            clickedFrom: Any?,
            itemClickedIndex: Int
        ): ContactListCellViewModel? {
            // Only ItemsProviderType sources are searched; an out-of-range index gives null.
            return when (clickedFrom) {
                is ContactItemsProvider -> {
                    clickedFrom.items.getOrNull(itemClickedIndex)
                }

                else -> null
            }
        }

        /**
         * ContactDetailCallbacks is a shared holder, so each call replaces handlers installed by
         * any other view model.
         */
        fun ContactListViewModel<*, *, *>.registerCallbacks() {
            ContactDetailCallbacks.onContactOpened = ContactSelectionHandler(viewModel = this)
            ContactDetailCallbacks.onBookmarkChanged = ContactShareToggler(viewModel = this)
            ContactDetailCallbacks.onNoteSaved = NoteSaveLambda(viewModel = this)
            ContactDetailCallbacks.onFinished = RefreshContactsLambda(viewModel = this)
        }

        fun <ResponseType : ContactListResponse<ResponseType>> ContactListViewModel<*, *, ResponseType>.openScanContact(
            myStreamData: ContactListStreamData<ResponseType>
        ) {
            // The response cursor, contextId and contextTag become the cursor, event name and
            // event id of the scan arguments.
            val cursor = myStreamData.response.cursor
            val eventName = contextId
            val eventId = contextTag
            registerCallbacks()
            val parcel = EventParticipantArgs(cursor, eventName, eventId, maxCharLimit())
            val navigator = noteRouter
            // The route wraps a factory lambda, so the scan fragment is built when that lambda is
            // invoked, not here.
            navigator.enqueueRoute(
                ContactListFetchTask({ ScanContactFragment.newInstance(parcel) }, null, null, 6)
            )
        }

        @SuppressLint("ComposableNaming")
        @Composable
        fun <ListState, M : ContactListRefreshSignal, ResponseType : ContactListResponse<ResponseType>> ContactListViewModel<ListState, M, ResponseType>.collectListState(): ListState {
            // remember keeps one state holder across recompositions; it starts at getInitialState,
            // is handed to both stream jobs and supplies the return value.
            val listState = remember { mutableStateOf(getInitialState()) }
            // Only the flag's current value is captured; a later change reaches SetupDataStreamJob
            // only when a new stream value restarts the effect.
            val isFlagSet = remember { derivedStateOf(ChatFlagProvider(this)) }.value
            // Starts as null; the producer runs in a coroutine tied to this composition and
            // receives the produceState scope as its third argument.
            val streamData = produceState<ContactListStreamData<ResponseType>?>(
                null,
                { StreamDataResultFromState(this@collectListState, listState, this)() }
            )
            // Keyed on the stream value, so each new value cancels the running job and starts
            // another with the latest flag.
            LaunchedEffect(streamData.value) { SetupDataStreamJob(this@collectListState, isFlagSet, streamData, listState)() }
            return listState.value
        }
    }
}
