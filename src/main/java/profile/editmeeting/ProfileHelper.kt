/*
 * Defines the per-owner strategy that EditMeetingProfileViewModel selects by the runtime class of
 * the parcel's ownerType. Implementations load and submit profile data, build and serialize the
 * edit request, run post-load callbacks and apply a saved response. The view model calls the
 * suspend members from coroutines on the Default dispatcher.
 */
package profile.editmeeting

import app.displaynote.DisplayNoteRepository
import app.profile.forms.AvailabilityGateway
import app.profile.forms.IndexedFormElementsProvider
import app.profile.view.ProgramBehaviourParcel
import com.squareup.moshi.Moshi

interface ProfileHelper {
    suspend fun sendDataLoadedCallbacks(
        userSession: DisplayNoteRepository,
        parcelData: ProgramBehaviourParcel,
        programResponse: IndexedFormElementsProvider
    )

    fun buildRequest(
        parcelData: ProgramBehaviourParcel,
        savedProgramResponse: IndexedFormElementsProvider
    ): EditProfileRequest

    /**
     * A null return makes the view model's toJsonString throw.
     */
    fun serializeRequest(converter: Moshi, request: EditProfileRequest): String?

    fun getLabel(): String

    suspend fun fetchProfileData(
        store: AvailabilityGateway,
        fetch: Map<Any, Any>
    ): IndexedFormElementsProvider

    /**
     * A null return makes the view model's loadResponse throw.
     */
    suspend fun saveProfile(
        store: AvailabilityGateway,
        parcelData: ProgramBehaviourParcel
    ): IndexedFormElementsProvider?

    fun applyResponse(
        parcelData: ProgramBehaviourParcel,
        programResponse: IndexedFormElementsProvider
    )
}
