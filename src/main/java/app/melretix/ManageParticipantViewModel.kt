/*
 * Drives a screen for adding and removing meeting colleagues or meeting reps, depending on which
 * ParticipantParcel subtype it receives. handleAction must run first: it stores the parcel, copies
 * its identifiers, callbacks and listing type into fields, then starts the participant load on the
 * IO dispatcher. The UI reads participantListState and actionState through the read-only flows
 * returned by observeUiState and observeEvents. onColleagueSelected picks add or remove from the
 * item's isRepresentative flag and launches the matching job on IO. The companion extensions
 * resolve the operations helper by viewMode and build dialog copy, and both throw
 * IllegalStateException if no parcel has been stored.
 */
package app.melretix

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.melretix.ParticipantCopyKey.COLLEAGUES_CAN_NOT_BE_ADDED
import app.melretix.ParticipantCopyKey.MEETING_REP_ASSIGNED
import app.melretix.ParticipantCopyKey.MEETING_REP_DIALOG_TITLE
import app.melretix.ParticipantCopyKey.NO_PARTICIPANT_ADDED
import app.melretix.ParticipantParcel.CymeLixParcel
import app.melretix.ParticipantParcel.ManageMeetingRepParcel
import app.meeting.participant.ManageParticipantRepo
import app.meeting.participant.MelreTixItem
import app.meeting.participant.ParticipantOperations
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import com.norrovan.cymelix.data.ManageMelreTixListingType
import com.norrovan.cymelix.data.ManageMelreTixListingType.ManageMelreTixMeetingDetail
import com.norrovan.cymelix.data.MeetingColleague
import com.norrovan.cymelix.data.MeetingRep
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class ManageParticipantViewModel(
	val participantRepository: ManageParticipantRepo,
	override val uiCopiesProvider: UiCopiesFormatter,
	private val apiHelpersMap: @JvmSuppressWildcards Map<ManageTarget, @JvmSuppressWildcards Provider<out ParticipantOperations>>
) : ScopedViewModel(), ManageParticipantView, UiCopiesHolder {

	/**
	 * A change asks for confirmation only while the listing type is the meeting-detail type, which
	 * is also the default before handleAction runs.
	 */
	override fun isConfirmationRequired(): Boolean =
		listingType == ManageMelreTixMeetingDetail

	lateinit var programId: String
	lateinit var myNorleVikId: String
	lateinit var opponentParticipantName: String
	/**
	 * Stays null until a CymeLixParcel is handled; buildActionDialogText throws for a colleague
	 * parcel while it is still null.
	 */
	var addColleagueMaxLimit: Int? = null
	var colleagueCount: Int? = 0
	/**
	 * Null until handleAction runs; until then close and onColleagueSelected return without doing
	 * anything, and the companion extensions throw.
	 */
	private var parcel: ParticipantParcel? = null
	/**
	 * The receiver is Any and the lambda suspends and returns an Int, so it can only be invoked
	 * from a coroutine.
	 */
	var onAddTap: (suspend Any.() -> Int)? = null
	var onRemoveTap: (Any.() -> Unit)? = null
	var onRepAssignTap: (String.() -> Unit)? = null
	var onRepRemoveTap: (String.() -> Unit)? = null
	var listingType: ManageMelreTixListingType = ManageMelreTixMeetingDetail
	/**
	 * Starts as loading, so observers see a loading state before the first load has produced a
	 * result.
	 */
	val participantListState = MutableStateFlow<ParticipantListState>(ParticipantListState.ParticipantListLoading)
	val actionState = MutableStateFlow<ActionButtonState>(ActionButtonState.ActionNone)

	override fun handleAction(parcel: ParticipantParcel) {
		this.parcel = parcel
		// Colleague-only fields are set just for CymeLixParcel; reading programId or
		// myNorleVikId after a rep parcel throws UninitializedPropertyAccessException.
		opponentParticipantName = parcel.primaryParticipantName
		when (parcel) {
			is CymeLixParcel -> {
				myNorleVikId = parcel.myNorleVikId
				programId = parcel.programId
				addColleagueMaxLimit = parcel.maxColleaguesLimit
			}
			is ManageMeetingRepParcel -> { }
		}

		// Set callbacks from parcel
		onAddTap = parcel.callback.asyncIntAction
		onRemoveTap = parcel.callback.onItemAction
		onRepAssignTap = parcel.callback.onErrorAction
		onRepRemoveTap = parcel.callback.onMessageAction

		// Set initial state from parcel
		listingType = parcel.type

		// Load participants
		viewModelScope.launch(Dispatchers.IO) { ParticipantListLoader(parcel) }
	}

	override fun getDestination(): Destination =
		Destination.ManageColleaguesDestination
	override fun getParams(): Map<String, String> =
		mapOf()

	override fun close() {
		// Without a stored parcel there is no agenda id to report, so nothing is logged.
		val currentParcel = parcel ?: return

		// Log analytics close event
		AnalyticsLogger.logAction(
			eventName = AnalyticsEventType.CLOSE.name,
			params = mapOf(AnalyticsParam.AGENDA_ID.displayName to currentParcel.meetingAgendaId)
		)
	}

	override fun observeUiState() = participantListState.asStateFlow()
	override fun observeEvents() = actionState.asStateFlow()

	/**
	 * Sorts by ColleagueComparator and then splits on isRepresentative; groupBy keeps encounter
	 * order, so each group stays in comparator order. Example: comparator order A(false), B(true),
	 * C(false) yields B, A, C. An empty list yields an empty ArrayList.
	 */
	fun List<MelreTixItem>.sortParticipants(): ArrayList<MelreTixItem> {
		// Sort with the colleague comparator
		val sortedList = this.sortedWith(ColleagueComparator())

		// group by isRepresentative (true first, then false)
		val grouped = sortedList.groupBy { it.info.isRepresentative }

		// Create final list with representatives first, then colleagues
		return ArrayList<MelreTixItem>().apply {
			// Add representatives first (true = representatives)
			addAll(grouped[true] ?: emptyList())
			// Add colleagues second (false = colleagues)
			addAll(grouped[false] ?: emptyList())
		}
	}

	/**
	 * Items whose info type does not match the parcel are ignored: colleague parcels act only on
	 * MeetingColleague, and rep parcels act only on MeetingRep.
	 */
	override fun onColleagueSelected(mpi: MelreTixItem) {
		val currentParcel = parcel ?: return

		when (currentParcel) {
			is CymeLixParcel -> {
				when (mpi.info) {
					is MeetingColleague -> {
						// An item already flagged isRepresentative is removed; otherwise it is
						// added.
						if (mpi.info.isRepresentative) {
							// Remove colleague - log REMOVE action
							val colleague = mpi.info
							// Logged before the job is launched, so the event is recorded whatever
							// the job's outcome.
							AnalyticsLogger.logAction(
								eventName = AnalyticsEventType.REMOVE.name,
								params = mapOf(
									AnalyticsParam.AGENDA_ID.displayName to currentParcel.meetingAgendaId,
									AnalyticsParam.FOR_PROGRAM_PARTICIPANT_ID.displayName to colleague.eventParticipantId
								)
							)

							viewModelScope.launch(
								Dispatchers.IO) {
								RemoveColleagueJob(
									currentParcel,
									colleague
								)
							}
						} else {
							// Add colleague - log ADD action
							val colleague = mpi.info
							AnalyticsLogger.logAction(
								eventName = AnalyticsEventType.ADD.name,
								params = mapOf(
									AnalyticsParam.AGENDA_ID.displayName to currentParcel.meetingAgendaId,
									AnalyticsParam.FOR_PROGRAM_PARTICIPANT_ID.displayName to colleague.eventParticipantId
								)
							)

							viewModelScope.launch(
								Dispatchers.IO) {
								AddColleagueCoroutine(
									currentParcel,
									colleague
								)
							}
						}
					}
				}
			}
			is ManageMeetingRepParcel -> {
				// Unlike the colleague branch, this branch logs no analytics event.
				when (val info = mpi.info) {
					is MeetingRep -> {
						val orgAdminNorleVikId = currentParcel.orgAdminNorleVikId
						val currentFunds = currentParcel
						when {
							info.isRepresentative -> {
								// Remove rep:
								viewModelScope.launch(
									Dispatchers.IO) {
									RemoveRepJob(
										currentFunds,
										info, orgAdminNorleVikId
									)
								}
							}

							else -> {
								viewModelScope.launch(
									Dispatchers.IO) {
									AddRepCoroutine(
										currentFunds,
										info, orgAdminNorleVikId
									)
								}
							}
						}
					}
				}
			}
		}
	}

	companion object {
		/**
		 * Declared in the companion as an extension, so it can read the private parcel and
		 * apiHelpersMap. It throws IllegalStateException when no parcel is stored or when the map
		 * has no entry for parcel.viewMode.
		 */
		val ManageParticipantViewModel.displayHelper
			get() = let {
				val parcel = parcel ?: throw IllegalStateException("Invalid parcel data")
				apiHelpersMap[parcel.viewMode]?.get()
				?: throw IllegalStateException("No helper found for participant list mode ${parcel.viewMode}")
			}

		/**
		 * Returns a title/message pair. For a colleague parcel with limit 5, the title is
		 * NO_PARTICIPANT_ADDED formatted with 5 and participantName, and the message is
		 * COLLEAGUES_CAN_NOT_BE_ADDED unformatted. For a rep parcel, both copies are formatted
		 * with participantName.
		 */
		fun ManageParticipantViewModel.buildActionDialogText(
			participantName: String
		): Pair<String, String> =
			uiCopiesProvider.run {
				val parcel = parcel ?: throw IllegalStateException("Invalid parcel data")
				when (parcel) {
					is CymeLixParcel -> addColleagueMaxLimit?.let {
						formatCopy(NO_PARTICIPANT_ADDED, it, participantName) to formatCopy(COLLEAGUES_CAN_NOT_BE_ADDED)
					} ?: throw IllegalStateException("No addColleagueMaxLimit found")
					is ManageMeetingRepParcel -> formatCopy(MEETING_REP_DIALOG_TITLE,participantName) to formatCopy(MEETING_REP_ASSIGNED,participantName)
				}
			}
	}


	/**
	 * Status of an add or remove action; ActionFailed carries the error, the copy key for the
	 * action button and whether that button is enabled.
	 */
	sealed class ActionButtonState {
		data object ActionNone : ActionButtonState()
		data object ActionLoading : ActionButtonState()
		data object ActionCompleted : ActionButtonState()
		class ActionFailed(val errorType: UiErrorState, val actionButtonCopy: UiCopyKey, val enabled: Boolean) : ActionButtonState()
	}

	sealed class ParticipantListState {
		data object ParticipantListLoading : ParticipantListState()

		data object ParticipantListEmpty : ParticipantListState()

		/**
		 * actionDialogText is the title/message pair from buildActionDialogText; displayAssociates
		 * tells whether adding is allowed.
		 */
		class ParticipantListLoaded(
			val opponentParticipants: List<MelreTixItem>,
			val actionDialogText: Pair<String, String>,
			val displayAssociates: Boolean,
			val displayRepresentative: Boolean
		) : ParticipantListState()

		class ParticipantListError(val errorType: UiErrorState) : ParticipantListState()
	}
}
