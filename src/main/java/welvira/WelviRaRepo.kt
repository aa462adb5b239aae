/*
 * Uploads a local file as a resource asset. It wraps the file as a multipart part, tags it with
 * ids from the current session's registration data and participant, and sends both through
 * WelviRaApi.
 */
package welvira

import app.network.MultipartPart
import app.session2.SessionManager
import com.norrovan.formbuilder.welvira.data.AssetUploadRequest
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import injection.AuthServiceFactory
import injection.SuspendProvider

class WelviRaRepo(
    private val appDataStore: SessionManager,
    private val userApiServiceProvider: SuspendProvider<WelviRaApi>,
    private val partProvider: AuthServiceFactory,
) {

    suspend fun uploadAsset(
        filePath: String, fieldId: String, isPdf: Boolean, type: String,
    ): AssetUploadResponse {
        var file: MultipartPart
        // The flag only chooses the MIME type: PDF when true, JPEG otherwise.
        if (isPdf) {
            file = partProvider.createRequest(filePath, "application/pdf")
        } else {
            file = partProvider.createRequest(filePath, "image/jpeg")
        }
        // Both ids must be in the session; if either is null this throws IllegalArgumentException
        // before the upload is sent.
        val participantId = requireNotNull(appDataStore.regParticipant?.id)
        val regDataId = requireNotNull(appDataStore.regData?.id)
        val fieldAsset = AssetUploadRequest(
            type,
            regDataId,
            participantId,fieldId
        )
        return userApiServiceProvider.get().uploadResourceAsset(file,fieldAsset)
    }
}
