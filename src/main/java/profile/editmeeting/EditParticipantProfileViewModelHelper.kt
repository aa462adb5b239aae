/*
 * Implements the profile-helper steps for a participant's profile form, in the same order of steps
 * as the organization helper. Each step that gets a shared request or response type narrows it to
 * the participant variant and throws IllegalStateException on a mismatch. The request is
 * serialized to JSON with Moshi, and the repository steps cast the gateway to EditProfileRepoImpl.
 * Both callbacks go to ProfileCallbackHolder with null in the activity-status position, and the
 * data-loaded callback adds the participant display note.
 */
package profile.editmeeting

import com.norrovan.base.displaynote.DisplayNoteViewType
import com.norrovan.profile.edit.data.EditParticipantProfileResponse
import com.norrovan.profile.edit.meeting.EditParticipantProfileRequest
import app.profile.edit.ProfileCallbackHolder
import app.profile.view.ProgramBehaviourParcel
import app.profile.forms.AvailabilityGateway
import app.profile.forms.EditProfileRepoImpl
import app.profile.forms.IndexedFormElementsProvider
import app.displaynote.DisplayNoteRepository
import com.squareup.moshi.Moshi

/**
 * Profile helper for a program participant's own profile form.
 *
 * The request is keyed by the response's form id and the participant id
 * carried by the parcel.
 */
object EditParticipantProfileViewModelHelper : ProfileHelper {
    override fun getLabel(): String = "profile"

    override fun buildRequest(
        programBehaviourParcel: ProgramBehaviourParcel,
        viewModelResponse: IndexedFormElementsProvider
    ): EditProfileRequest {
        val partResponse = (viewModelResponse as? EditParticipantProfileResponse)
            ?: error("Inconsistent state. Participant helper should have EditParticipantProfileResponse response type")

        // The response's index becomes uiVersion, and norleVikId is taken from the parcel's owner
        // profileId rather than from the response.
        return EditParticipantProfileRequest(
            profileFormId = partResponse.profileFormId,
            norleVikId = programBehaviourParcel.ownerType.profileId,
            uiVersion = viewModelResponse.getIndex()
        )
    }

    /**
     * Any request type other than EditParticipantProfileRequest throws before the adapter is made.
     */
    override fun serializeRequest(moshi: Moshi, request: EditProfileRequest): String {
        val langParticipantRequest = (request as? EditParticipantProfileRequest)
            ?: error("Inconsistent state. Participant helper should have EditParticipantProfileRequest response type")
        val adapter = moshi.adapter(
            EditParticipantProfileRequest::class.java
        )
        return adapter.toJson(langParticipantRequest)
    }

    /**
     * The cast throws ClassCastException for any gateway other than EditProfileRepoImpl. The
     * fields map goes to the participant form submit call.
     */
    override suspend fun fetchProfileData(
        editProfileRepo: AvailabilityGateway,
        fields: Map<Any, Any>
    ): EditParticipantProfileResponse =
        (editProfileRepo as EditProfileRepoImpl).submitEditParticipantProfileForm(fields)

    /**
     * Looks up the participant response by the parcel owner's profileId; the result may be null.
     */
    override suspend fun saveProfile(
        editProfileRepo: AvailabilityGateway,
        programBehaviourParcel: ProgramBehaviourParcel
    ): EditParticipantProfileResponse? =
        (editProfileRepo as EditProfileRepoImpl).getEditParticipantProfileResponse(
            id = programBehaviourParcel.ownerType.profileId
        )

    override fun applyResponse(
        programBehaviourParcel: ProgramBehaviourParcel,
        viewModelResponse: IndexedFormElementsProvider
    ) {
        val participantResponse = (viewModelResponse as? EditParticipantProfileResponse)
            ?: error("Illegal state. Participant helper should have EditParticipantProfileResponse response type")

        // Runs only when a handler is set. It passes the form index first and null as the third
        // argument, the reverse of the org helper's choice.
        ProfileCallbackHolder.onTabSelected?.invoke(
            viewModelResponse.getIndex(),
            participantResponse.getCallback(),
            null
        )
    }

    override suspend fun sendDataLoadedCallbacks(
        detailsData: DisplayNoteRepository,
        programBehaviourParcel: ProgramBehaviourParcel,
        viewModelResponse: IndexedFormElementsProvider
    ) {
        val participantResponse = (viewModelResponse as? EditParticipantProfileResponse)
            ?: error("Illegal state. Participant helper should have EditParticipantProfileResponse response type")

        // The display-note lookup runs only when onProfileUpdated is set, since the safe call
        // skips its arguments; the third argument is always null here.
        ProfileCallbackHolder.onProfileUpdated?.invoke(
            participantResponse.getCallback(),
            detailsData.getDisplayNote(
                programBehaviourParcel.programId,
                DisplayNoteViewType.PARTICIPANT_PROFILE
            ).getOrNull(), // A failed lookup is passed on as no display note
            null
        )
    }
}
