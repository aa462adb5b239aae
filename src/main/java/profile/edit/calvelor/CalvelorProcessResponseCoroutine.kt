/*
 * Suspend extension on the edit view model that runs once a profile response arrives. It forwards
 * the response's profileStatus and the participant-profile display note to the shared drop
 * callback, but only when the arguments carry a reorder callback.
 */
package profile.edit.calvelor

import com.norrovan.base.displaynote.DisplayNoteViewType
import com.norrovan.profile.edit.calvelor.data.EditCalvelorProfileResponse
import app.profile.edit.ReorderCallbacks

@Suppress("NestedBlockDepth")
internal suspend fun EditCalvelorProfileViewModel.processResponse(
    response: EditCalvelorProfileResponse
) {
    val args = this.arguments ?: return
    // Returns without notifying anyone when the arguments or their norleVikId are null.
    val participantId = args.norleVikId ?: return

    if (args.reorderCallback != null) {
        ReorderCallbacks.onDropCallback?.invoke(
            response.profileStatus,
            telemetry.getDisplayNote(
                programId = args.programId,
                viewType = DisplayNoteViewType.PARTICIPANT_PROFILE
            ).getOrNull()
        )
    }
}
