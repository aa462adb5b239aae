/*
 * Ties the route holder base to a provider of dynamic form fragments.
 */
package app.profile.edit

import profile.editmeeting.DynamicFormFragment

class TextFieldFragmentItem(
    fragmentProvider: () -> DynamicFormFragment
) : RouteHolder<DynamicFormFragment>(fragmentProvider)
