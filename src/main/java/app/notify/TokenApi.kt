/*
 * Retrofit endpoints that register or update this device's push token, both suspending POSTs
 * returning RegTokenResponse.
 */
package app.notify

import com.norrovan.notifications.RegTokenRequest
import com.norrovan.notifications.RegTokenResponse
import com.norrovan.notifications.UpdateRegTokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenApi {

    @POST("participant/device/create")
    suspend fun createRegToken(@Body request: RegTokenRequest): RegTokenResponse

    /**
     * Update wraps a create request with the stored id and uiVersion.
     */
    @POST("participant/device/update")
    suspend fun updateRegToken(@Body request: UpdateRegTokenRequest): RegTokenResponse
}
