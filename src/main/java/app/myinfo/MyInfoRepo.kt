/*
 * Loads and submits the signed-in participant's registration profile through the profile API, with
 * the session store supplying the participant id and receiving updated fields after a submit.
 */
package app.myinfo

import app.profile.forms.EditProfileApi
import app.session2.SessionManager
import com.norrovan.core.classes.RegParticipant
import com.norrovan.myinfo.data.MyInfoResponse
import injection.SuspendProvider

class MyInfoRepo constructor(
    private val dataStore: SessionManager,
    private val profileServiceProvider: SuspendProvider<EditProfileApi>,
) :
    MyInfoLocalStore {
    override suspend fun getMyInfoProfileByRole(role: String): MyInfoResponse {
        // Throws IllegalArgumentException if the session holds no participant or it has no id, so
        // no request is sent.
        return profileServiceProvider.get().findRegistrationProfile(
            id = requireNotNull(dataStore.getRegParticipant()?.id),
            viewType = "MYEXPERIENCE_REG",
            viewingForRole = role
        )
    }

    override suspend fun submitMyInfoProfileForm(map: Map<Any, Any>): MyInfoResponse {
        val formResponse = profileServiceProvider.get().updateRegistrationProfile(request = map)
        // Skipped when no participant is stored; otherwise company is cleared and buyer takes the
        // response's reviewRequired flag.
        dataStore.getRegParticipant()?.let {
            dataStore.setRegParticipant(
                it.copy(
                    firstName = formResponse.firstName,
                    lastName = formResponse.lastName,
                    uiVersion = formResponse.uiVersion,
                    company = null,
                    buyer = formResponse.reviewRequired
                )
            )
        }

        return formResponse
    }
}
