/*
 * Forwards product create and update calls to the API service, fetching it from the suspending
 * provider on each call and passing the field map on unchanged.
 */
package addeditproduct

import app.profile.forms.EditProfileApi
import injection.SuspendProvider

class AddOrEditProductRepository(private val networkServiceProvider: SuspendProvider<EditProfileApi>)
    {

    suspend fun addProduct(fields: MutableMap<Any, Any>) {
        networkServiceProvider.get().createProduct(fields)
    }

    suspend fun editProduct(fields: MutableMap<Any, Any>) {
        networkServiceProvider.get().updateProduct(fields)
    }

}
