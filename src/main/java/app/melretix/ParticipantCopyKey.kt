/*
 * Lists the copy keys for the participant screens, each pairing a constant with the string key
 * that formatCopy looks up through CopyKey.
 */
package app.melretix

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
internal enum class ParticipantCopyKey(override val key: String) : CopyKey {
	NO_PARTICIPANT_ADDED("associate.modal.title"),
	COLLEAGUES_CAN_NOT_BE_ADDED("colleagues.add.limit.reached"),
	NO_COLLEAGUES_AVAILABLE("no.colleagues.available"),
	ADD_COLLEAGUE_CONFIRMATION("add.colleague.confirmation"),
	REMOVE_COLLEAGUE_CONFIRMATION("remove.colleague.confirmation"),
	MANAGE_COLLEAGUES("manage.colleagues"),
	MANAGE_REPS("manage.reps"),

	// Meeting representative assignment copies
	MEETING_REP_DIALOG_TITLE("assign.meeting.rep.dialog.title"),
	/**
	 * Used as the rep dialog message, formatted with the participant name.
	 */
	MEETING_REP_ASSIGNED("meeting.rep.already.assigned.message"),
	NO_REPS_AVAILABLE("no.reps.available")
}
