/*
 * When invoked, reads the schema of the held product list response and passes its id and profile,
 * as an AddOrEditProductFormData, to ListenerHolder.listener; if no listener is set, nothing
 * happens.
 */
package app.product

import app.profile.view.AddOrEditProductFormData
import app.profile.view.ListenerHolder
import com.norrovan.profile.edit.product.data.ProfileProductListResponse

class ResponseCallbackAction(
    private val response: ProfileProductListResponse,
) : Function1<ListenerHolder, Unit> {
    override operator fun invoke(callback: ListenerHolder) {
        ListenerHolder.listener?.let { listener ->
            val attributes = this.response.schema
            listener(
                AddOrEditProductFormData(
                    productProfileFormId = attributes.id,
                    schema = attributes.profile,
                ),
            )
        }
    }
}
