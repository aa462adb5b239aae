/*
 * When invoked, wraps the held product's productProfileFormId and profile schema in an
 * AddOrEditProductFormData and passes it to ListenerHolder.listener, doing nothing when that
 * listener is null.
 */
package app.product

import app.profile.view.AddOrEditProductFormData
import app.profile.view.ListenerHolder
import com.norrovan.profile.edit.product.data.Product

class ProductCallbackAction(
    private val product: Product,
) : Function1<ListenerHolder, Unit> {
    override operator fun invoke(callback: ListenerHolder) {
        ListenerHolder.listener?.invoke(
            AddOrEditProductFormData(
                productProfileFormId = this.product.productProfileFormId,
                schema = this.product.profile,
            ),
        )
    }
}
