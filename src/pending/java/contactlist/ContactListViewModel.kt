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
import app.config.ListConfig
import contactdetail2.ContactDetailArgs
import contactdetail2.ContactDetailCallbacks
import app.contactdetail.ContactSelectionService
import app.contacts.recent.ListData
import contacts.repository.ContactRepository
import app.contacts.scan.EventParticipantArgs
import app.contacts.scan.ScanContactFragment
import app.contactshare.ContactSharePlaceholder
import app.melnero.FavouriteAndNoteRepo
import app.melnero.FavouriteAndNoteRepoImpl
import app.navigation.AppActions
import app.ui.state.UiErrorState
import kotlinx.coroutines.flow.Flow as f_2
import hv.v0_2
import hv.x0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import rr.h0_2
import staticdata.UiCopiesHolder

interface MyContactListViewModelType<ListState, CustomStreamSignalType, ResponseType : ContactListResponse<ResponseType>> :
    ContactSharePlaceholder {
    fun contactRepository(): ContactRepository
    fun eventId(): String
    fun eventName(): String
    fun signalFlow(): x0_2
    fun stateFlow(): v0_2
    fun maxCharLimit(): Int
    fun contactSelectionService(): ContactSelectionService

    fun navigator(): ContactListNavigator
    fun initialListState(): ListState
    fun jsonMapper(): h0_2

    fun favouriteAndNoteRepo(): FavouriteAndNoteRepo
    fun appActions(): AppActions

    fun startStream()

    fun stopStream()

    fun scopedTaskRunner(): ScopedTaskRunner

    fun listStateForItems(
        filteredItems: List<ListData>,
        myStreamData: MyContactListStreamData<ResponseType>
    ): ListState

    fun listStateFor(myStreamData: MyContactListStreamData<ResponseType>): ListState

    fun onStreamData(myStreamData: MyContactListStreamData<ResponseType>)

    fun errorListState(error: UiErrorState): ListState
    fun updateListState(listState: ListState)

    // Fetches the event's bookmarked contacts on the IO dispatcher
    fun bookmarksDeferred(scope: CoroutineScope): Deferred<*> = scope.async {
        withContext(Dispatchers.IO) {
            (favouriteAndNoteRepo() as FavouriteAndNoteRepoImpl).getBookmarks(
                eventId(),
                setOf(AgendaSource.CONTACT)
            )
        }
    }

    fun notesDeferred(scope: CoroutineScope): Deferred<*>

    fun onSignal(
        signal: UiEvent,
        refreshSignal: ContactListRefreshSignal,
        myStreamData: MyContactListStreamData<*>
    )

    fun sendSignal(signal: UiEvent)

    fun listConfig(): ListConfig

    fun fetchContacts(lastMessageCursor: String): f_2<ResponseType>

    suspend fun loadItems(
        parent: Any?,
        mask: Int,
        request: LoadRequest
    ): Any?

    fun uiCopiesHolder(): UiCopiesHolder

    fun mapItems(
        items: Sequence<Any?>,
        myStreamData: MyContactListStreamData<*>,
        myEventParticipantId: String,
        isGroup: Boolean
    ): Sequence<Any?> {
        val participantDetails = myStreamData.response.participantDetails
        // Participant details are taken once from the response and shared by every mapped item;
        // mapping stays lazy until the sequence is consumed.
        return items.map(ContactListItemMapper(myEventParticipantId, participantDetails, myStreamData, isGroup))
    }

    object ContactListViewModelHelper {
        fun <ResponseType : ContactListResponse<ResponseType>> MyContactListViewModelType<*, *, ResponseType>.onItemClicked(
            clickedFrom: Any?,
            myStreamData: MyContactListStreamData<ResponseType>,
            itemClickedIndex: Int,
            isProductTypeCustomShare: Boolean
        ) {
            // Does nothing when the click source cannot supply an item at that index.
            findItem(clickedFrom, itemClickedIndex)?.apply {
                val noteData = myStreamData.entityVsNoteMap[entityId]
                // Callbacks are registered before navigation so the detail screen reports back to
                // this view model.
                registerCallbacks()
                val detailArgs = ContactDetailArgs(
                    entityId,
                    position,
                    eventId(),
                    eventName(),
                    participantDetail,
                    contactSelectionService(),
                    isBookmarked,
                    noteData,
                    ContactDetailCallbacks,
                    maxCharLimit(),
                    isProductTypeCustomShare
                )
                (navigator() as ContactListNavigatorImpl).openContactDetail(detailArgs)
            }
        }

        @JvmStatic
        fun findItem(
            clickedFrom: Any?,
            itemClickedIndex: Int
        ): ListData? {
            // Only ItemsProviderType sources are searched; an out-of-range index gives null, and
            // the cast throws if the item is not ListData.
            return when (clickedFrom) {
                is ItemsProviderType -> {
                    clickedFrom.items().getOrNull(itemClickedIndex) as ListData?
                }

                else -> null
            }
        }

        /**
         * Overwrites the shared ContactDetailCallbacks handlers, so only the most recent caller
         * receives detail events.
         */
        fun MyContactListViewModelType<*, *, *>.registerCallbacks() {
            ContactDetailCallbacks.onContactDeleted = ContactSelectionHandler(viewModel = this)
            ContactDetailCallbacks.onBookmarkChanged = NoteSaveLambda(viewModel = this)
            ContactDetailCallbacks.onNoteSaved = RefreshContactsLambda(viewModel = this)
            ContactDetailCallbacks.onFinished = ContactSelectionUpdater(viewModel = this)
        }

        fun <ResponseType : ContactListResponse<ResponseType>> MyContactListViewModelType<*, *, ResponseType>.openShareSheet(
            myStreamData: MyContactListStreamData<ResponseType>
        ) {
            // The current list cursor is passed on to the scan screen.
            val cursor = myStreamData.response.cursor
            val eventName = eventName()
            val eventId = eventId()
            registerCallbacks()
            val parcel = EventParticipantArgs(cursor, eventName, eventId, maxCharLimit())
            val navigator = navigator() as ContactListNavigatorImpl
            // The fragment is built only when the router shows the task.
            navigator.router.show(
                ContactListFetchTask({ ScanContactFragment.newInstance(parcel) }, null, null, 6)
            )
        }

        @SuppressLint("ComposableNaming")
        @Composable
        fun <ListState, ResponseType : ContactListResponse<ResponseType>> MyContactListViewModelType<ListState, *, ResponseType>.collectListState(): ListState {
            // List state is kept across recompositions and starts from initialListState.
            val listState = remember { mutableStateOf(initialListState()) }
            val isFlagSet = remember { derivedStateOf(ListFlagProvider(this)) }.value
            // Stream data is null until the producer delivers its first value.
            val streamData = produceState<MyContactListStreamData<ResponseType>?>(
                null,
                StreamDataProducer(this, listState)
            )
            // The effect restarts whenever the stream data value changes.
            LaunchedEffect(streamData.value, ListStateUpdater(this, isFlagSet, streamData, listState))
            return listState.value
        }
    }
}
