package app.myinfo

import com.norrovan.myinfo.data.MyInfoResponse

/**
 * Loads and saves the signed-in participant's "My info" form for one role.
 */
interface MyInfoLocalStore {
    suspend fun getMyInfoProfileByRole(role: String): MyInfoResponse

    suspend fun submitMyInfoProfileForm(map: Map<Any, Any>): MyInfoResponse
}
