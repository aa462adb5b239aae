/*
 * Lists a participant's products and deletes one product by its id, both as suspend calls.
 */
package app.product

import com.norrovan.profile.edit.product.data.ProfileProductListResponse

/** An organisation's products ([ProfileProductListRepository]). */
interface ProductListRepository {
    suspend fun getProductList(participantId: String): ProfileProductListResponse

    suspend fun deleteProduct(productId: String)
}
