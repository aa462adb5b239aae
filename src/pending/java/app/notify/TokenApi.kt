package app.notify

import com.norrovan.notifications.RegTokenRequest
import com.norrovan.notifications.RegTokenResponse
import com.norrovan.notifications.UpdateRegTokenRequest
import qw.a_2
import qw.o_2

interface TokenApi {

    /**
     * Both endpoints return the server's record id and uiVersion, which the caller stores for
     * later updates.
     */
    @o_2("participant/device/create")
    suspend fun createRegToken(@a_2 request: RegTokenRequest): RegTokenResponse

    /**
     * The request carries the previously stored id and uiVersion alongside the new token.
     */
    @o_2("participant/device/update")
    suspend fun updateRegToken(@a_2 request: UpdateRegTokenRequest): RegTokenResponse
}
