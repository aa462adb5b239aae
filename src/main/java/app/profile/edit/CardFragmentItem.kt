/*
 * Ties the route holder base to a provider of availability edit fragments.
 */
package app.profile.edit

import app.availability.EditAvailabilityFragment

class CardFragmentItem(
    fragmentProvider: () -> EditAvailabilityFragment
) : RouteHolder<EditAvailabilityFragment>(fragmentProvider)
