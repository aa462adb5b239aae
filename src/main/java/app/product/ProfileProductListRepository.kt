/*
 * Loads and deletes a participant's products through the edit-profile API, obtaining the service
 * from a suspend provider on every call.
 */
package app.product

import app.profile.forms.EditProfileApi
import app.session2.SessionManager
import com.norrovan.profile.edit.product.data.ProfileProductListResponse
import injection.SuspendProvider

class ProfileProductListRepository(
    private val appDataStore: SessionManager,
    private val networkServiceProvider: SuspendProvider<EditProfileApi>
) : ProductListRepository {

    override suspend fun getProductList(participantId: String): ProfileProductListResponse {
        return networkServiceProvider.get().findProductListing(participantId)
    }

    override suspend fun deleteProduct(productId: String) {
        val service = networkServiceProvider.get()
        // Throws IllegalArgumentException if no registered participant is stored or its id is
        // null. In that case the delete request is never sent.
        val participantId = requireNotNull(appDataStore.getRegParticipant()?.id)
        service.deleteProduct(productId, participantId)
    }
}
