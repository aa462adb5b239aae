/*
 * Turns a flow of view actions into StreamData snapshots of the participant list. invoke creates
 * state for one collection: a Ref holding the latest list and two id sets. It then collects the
 * actions with a NetworkResponseEmitter that shares this state. Start and Refresh fetch a new
 * list, and insert or update actions patch the cached list locally. Remove, notify, resend and
 * attendance actions are handed to the view model along with step callbacks bound to the same
 * state.
 */
package participantlist

import activityselection2.ParticipantNameComparator
import activityselection2.isNotExpired
import activityselection2.isPastLeadTime
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToNetworkResponseCollector(
 private val flow: Flow<ParticipantListViewModel.ViewAction>,
 private val viewModel: ParticipantListViewModel,
 private val mapper: ParticipantListParcel
) {

 suspend operator fun invoke(collector: FlowCollector<ParticipantListViewModel.StreamData>) {
  // Ref.ObjectRef lets the emitter and the step callbacks share and replace one cached list; it
  // stays null until the first Start or Refresh fetch.
  val participantList = Ref.ObjectRef<ParticipantList?>().apply { element = null }
  // Both sets live for this one collection and are passed by reference to every step, so a new
  // invoke starts them empty.
  val notifiedIds: MutableSet<String> = mutableSetOf()
  val invitedIds: MutableSet<String> = mutableSetOf()


  flow.collect(
   NetworkResponseEmitter(
    viewModel,
    participantList,
    mapper,
    collector,
    notifiedIds,
    invitedIds
   )
  )
 }


 internal class NetworkResponseEmitter(
  private val viewModel: ParticipantListViewModel,
  private val participantList: Ref.ObjectRef<ParticipantList?>,
  private val mapper: ParticipantListParcel,
  private val collector: FlowCollector<ParticipantListViewModel.StreamData>,
  private val notifiedIds: MutableSet<String>,
  private val invitedIds: MutableSet<String>
 ) : FlowCollector<ParticipantListViewModel.ViewAction> {

  override suspend fun emit(value: ParticipantListViewModel.ViewAction) {
   when (value) {
    ParticipantListViewModel.ViewAction.Start,
    ParticipantListViewModel.ViewAction.Refresh -> {
     fetchAndEmitParticipants(
      viewModel = viewModel,
      parcel = mapper,
      participantList = participantList,
      collector = collector,
      notifiedIds = notifiedIds,
      invitedIds = invitedIds
     )
    }

    is ParticipantListViewModel.ViewAction.InsertOrUpdateParticipant -> {
     // Updates that arrive before any list has been fetched are ignored.
     participantList.element?.let { list ->
      val index = list.participants.indexOfFirst { it.id == value.updatedParticipant.id }
      // A new participant is appended and the whole list is re-sorted with
      // ParticipantNameComparator; filterIsInstance drops any entry that is not a
      // CommonActivityParticipant.
      if (index == -1) {
       val sortedParticipants = list.participants.toMutableList().apply { add(value.updatedParticipant)  }
        .filterIsInstance<CommonActivityParticipant>()
        .sortedWith(ParticipantNameComparator())
       val upatedList = list.withParticipants(sortedParticipants)
       emitParticipants(participantList, collector, notifiedIds, invitedIds, viewModel, upatedList)
      } else {
       // An existing participant is replaced at its index, so the current order is kept and
       // nothing is filtered or re-sorted.
       val updatedList = list.participants.toMutableList().apply {
        set(index, value.updatedParticipant)
       }
       val upatedList = list.withParticipants(updatedList)
       emitParticipants(participantList, collector, notifiedIds, invitedIds, viewModel, upatedList)
      }
     }
    }

    is ParticipantListViewModel.ViewAction.RemoveParticipant -> {
     // Removal is delegated to the view model, which gets a NetworkResponseStep3 bound to the
     // shared list and id sets as its callback.
     viewModel.cancelParticipation(
      position = value.position,
      onParticipantUpdated = NetworkResponseStep3(
       participantList, collector, notifiedIds, invitedIds, viewModel
      )::invoke
     )
    }

    is ParticipantListViewModel.ViewAction.NotifyOrgParticipant -> {
     val activityParcel = viewModel.participantListParcel
     // Notifying is allowed only while the activity time has not expired according to
     // appDataStore; otherwise a Unit is pushed to dialogEvents.
     if (activityParcel.time.isNotExpired(viewModel.appDataStore)) {
      viewModel.notifyOrgParticipant(
       position = value.position,
       phase = mapper.activityAdminNorleVikId,
       documentId = activityParcel.activityId,
       onNotified = NetworkResponseStep4(
        notifiedIds, participantList, collector, invitedIds, viewModel
       )::invoke
      )
     } else {
      viewModel.dialogEvents.tryEmit(Unit)
     }
    }

    is ParticipantListViewModel.ViewAction.ResendInviteToParticipant -> {
     viewModel.resendInvite(
      position = value.position,
      onInviteSent = NetworkResponseStep5(
       invitedIds,
       participantList,
       collector,
       notifiedIds,
       viewModel,
      )::invoke
     )
    }

    is ParticipantListViewModel.ViewAction.MarkOrUnMarkAttendance -> {
     val activityParcel = viewModel.participantListParcel
     // Attendance is marked only before the lead time has passed; the early return keeps the
     // markAttendanceEvents signal for the late case.
     if (!activityParcel.time.isPastLeadTime(viewModel.appDataStore)) {
      viewModel.markAttendance(
       position = value.position,
       onParticipantUpdated = ParticipantListResponseJob(
        viewModel, notifiedIds, invitedIds, participantList, collector
       )::invoke
      )
      return
     }
     viewModel.markAttendanceEvents.tryEmit(Unit)

    }

    else -> Unit
   }
  }

  /**
   * These helpers take all state as parameters, so they can be called without an emitter instance.
   */
  companion object ParticipantSelectionHelper {
  internal suspend fun replaceParticipant(
   participantList: Ref.ObjectRef<ParticipantList?>,
   collector: FlowCollector<ParticipantListViewModel.StreamData>,
   notifiedIds: Set<String>,
   invitedIds: Set<String>,
   viewModel: ParticipantListViewModel,
   participant: Participant2
  ) {
   // Does nothing until a list is cached; otherwise every entry whose id matches is swapped for
   // the given participant, with order unchanged.
   val current = participantList.element ?: return
   val updatedList = current.participants.map { if (it.id == participant.id) participant else it }
   emitParticipants(participantList, collector, notifiedIds, invitedIds, viewModel, current.withParticipants(updatedList))
  }

  internal suspend fun emitParticipants(
   participantList: Ref.ObjectRef<ParticipantList?>,
   collector: FlowCollector<ParticipantListViewModel.StreamData>,
   notifiedIds: Set<String>,
   invitedIds: Set<String>,
   viewModel: ParticipantListViewModel,
   list: ParticipantList
  ) {
   // The cache is set before emitting, so the next action sees this list, and the element read
   // below was just assigned a non-null value.
   participantList.element = list
   collector.emit(ParticipantListViewModel.StreamData(list, notifiedIds, invitedIds))
   val value = viewModel.participantListParcel.callback.onCallbackData
   viewModel.activityHelper.reportCounts(participantList.element!!.participants, value)
  }
  }
  private suspend fun fetchAndEmitParticipants(
   viewModel: ParticipantListViewModel,
   parcel: ParticipantListParcel,
   participantList: Ref.ObjectRef<ParticipantList?>,
   collector: FlowCollector<ParticipantListViewModel.StreamData>,
   notifiedIds: MutableSet<String>,
   invitedIds: MutableSet<String>
  ) {
   // The fetch result is cast to ParticipantList; any other result type throws ClassCastException
   // and ends the collection.
   val newList = viewModel.activityHelper.fetchParticipant(
    viewModel.apiClient,
    parcel
   ) as ParticipantList
   emitParticipants(participantList, collector, notifiedIds, invitedIds, viewModel, newList)
   // navigationEvents gets true only after the new list has been emitted and its counts reported.
   viewModel.navigationEvents.tryEmit(true)
  }
 }

}
