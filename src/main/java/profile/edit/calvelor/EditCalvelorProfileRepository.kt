/*
 * Wraps the edit-profile API for this profile. It fetches the API instance from the suspend
 * provider on every call, then either submits a form map or loads a participant's profile by id.
 */
package profile.edit.calvelor

import com.norrovan.profile.edit.calvelor.data.EditCalvelorProfileResponse
import app.profile.forms.EditProfileApi
import injection.SuspendProvider

class EditCalvelorProfileRepository(
    private val networkServiceProvider: SuspendProvider<EditProfileApi>
) : ProfileRepositoryContract {
    override suspend fun submitEditCalvelorProfileForm(model: Map<Any, Any>): EditCalvelorProfileResponse? =
        networkServiceProvider.get().initiateCalvelorProfile(model)

    override suspend fun getEditCalvelorProfileResponse(norleVikId: String): EditCalvelorProfileResponse =
        networkServiceProvider.get().getParticipantCalvelorProfile(norleVikId)
}
