/*
 * Implements the profile-helper steps for an organization's profile form. Each step that gets a
 * shared request or response type first narrows it to the org variant and throws
 * IllegalStateException on any other type. buildRequest pairs the response's id and index with the
 * program id, and serializeRequest turns the result into JSON through a Moshi adapter. The two
 * repository steps cast the gateway to EditProfileRepoImpl. The callback steps hand the response's
 * callback and productActivityStatus to ProfileCallbackHolder, and sendDataLoadedCallbacks adds
 * the organization display note.
 */
package profile.editmeeting

import com.norrovan.base.displaynote.DisplayNoteViewType
import com.norrovan.profile.edit.data.EditOrgProfileResponse
import com.norrovan.profile.edit.meeting.EditOrgProfileRequest
import app.profile.edit.ProfileCallbackHolder
import app.profile.view.ProgramBehaviourParcel
import app.profile.forms.AvailabilityGateway
import app.profile.forms.EditProfileRepoImpl
import app.profile.forms.IndexedFormElementsProvider
import app.displaynote.DisplayNoteRepository
import com.squareup.moshi.Moshi

/**
 * Profile helper for an organization's profile form.
 *
 * The request is keyed by the response's form id, and both callbacks
 * also receive the response's profile descriptor.
 */
object EditOrgProfileViewModelHelper : ProfileHelper {
    override fun getLabel(): String = "profileRequest"

    override fun buildRequest(
        programBehaviourParcel: ProgramBehaviourParcel,
        viewModelResponse: IndexedFormElementsProvider
    ): EditProfileRequest {
        val orgProfileResponse = (viewModelResponse as? EditOrgProfileResponse)
            ?: error("Inconsistent state. Org helper should have EditOrgProfileResponse response type")

        // The response's index becomes the request's uiVersion.
        return EditOrgProfileRequest(
            id = orgProfileResponse.id,
            uiVersion = viewModelResponse.getIndex(),
            programId = programBehaviourParcel.programId
        )
    }

    /**
     * Only an EditOrgProfileRequest can be serialized here; any other request throws before an
     * adapter is made.
     */
    override fun serializeRequest(moshi: Moshi, request: EditProfileRequest): String {
        val orgProfileRequest = (request as? EditOrgProfileRequest)
            ?: error("Illegal state. Org helper should have EditOrgProfileRequest response type")
        val adapter = moshi.adapter(EditOrgProfileRequest::class.java)
        return adapter.toJson(orgProfileRequest)
    }

    /**
     * The cast throws ClassCastException for any gateway other than EditProfileRepoImpl. The
     * fields map goes to the org form submit call.
     */
    override suspend fun fetchProfileData(
        editProfileRepo: AvailabilityGateway,
        fields: Map<Any, Any>
    ): EditOrgProfileResponse =
        (editProfileRepo as EditProfileRepoImpl).submitEditOrgProfileForm(fields)

    /**
     * Looks up the org response by the parcel owner's profileId; the result may be null.
     */
    override suspend fun saveProfile(
        editProfileRepo: AvailabilityGateway,
        programBehaviourParcel: ProgramBehaviourParcel
    ): EditOrgProfileResponse? =
        (editProfileRepo as EditProfileRepoImpl).getEditOrgProfileResponse(
            id = programBehaviourParcel.ownerType.profileId
        )

    override fun applyResponse(
        programBehaviourParcel: ProgramBehaviourParcel,
        viewModelResponse: IndexedFormElementsProvider
    ) {
        val orgProfileResponse = (viewModelResponse as? EditOrgProfileResponse)
            ?: error("Illegal state. Org helper should have EditOrgProfileResponse response type")

        // Runs only when a handler is set. The first argument is null here, where the participant
        // helper passes the form index.
        ProfileCallbackHolder.onTabSelected?.invoke(
            null,
            orgProfileResponse.getCallback(),
            orgProfileResponse.productActivityStatus
        )
    }

    override suspend fun sendDataLoadedCallbacks(
        detailsData: DisplayNoteRepository,
        programBehaviourParcel: ProgramBehaviourParcel,
        viewModelResponse: IndexedFormElementsProvider
    ) {
        val orgProfileResponse = (viewModelResponse as? EditOrgProfileResponse)
            ?: error("Illegal state. Org helper should have EditOrgProfileResponse response type")

        // The suspending display-note lookup runs only when onProfileUpdated is set, because a
        // safe call skips evaluating its arguments when the receiver is null.
        ProfileCallbackHolder.onProfileUpdated?.invoke(
            orgProfileResponse.getCallback(),
            detailsData.getDisplayNote(
                programBehaviourParcel.programId,
                DisplayNoteViewType.ORGANIZATION_PROFILE
            ).getOrNull(), // A failed lookup is passed on as no display note
            orgProfileResponse.productActivityStatus
        )
    }
}
