/*
 * Ties the route holder base to a provider of product list fragments.
 */
package app.profile.edit

import app.product.ProductListFragment

class CheckboxFragmentItem(
    fragmentProvider: () -> ProductListFragment
) : RouteHolder<ProductListFragment>(fragmentProvider)
