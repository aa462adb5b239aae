package profile.edit.calvelor

import com.norrovan.profile.edit.calvelor.data.EditCalvelorProfileResponse

/** Loads and saves a participant's calvelor profile form ([EditCalvelorProfileRepository]). */
interface ProfileRepositoryContract {
    suspend fun submitEditCalvelorProfileForm(model: Map<Any, Any>): EditCalvelorProfileResponse?

    suspend fun getEditCalvelorProfileResponse(norleVikId: String): EditCalvelorProfileResponse
}
