/*
 * Row actions from the product list, each holding the adapter position at tap time.
 */
package app.product

sealed interface ProductListEvent {

    class ProductEditEvent(val position: Int) : ProductListEvent

    class ProductDeleteEvent(val position: Int) : ProductListEvent

}
