/*
 * Ties the route holder base to a provider of the fragments built by TextInputFragmentFactory.
 */
package app.profile.edit

import profile.edit.calvelor.EditCalvelorProfileFragment

class TextInputFragmentItem(
    fragmentProvider: () -> EditCalvelorProfileFragment
) : RouteHolder<EditCalvelorProfileFragment>(fragmentProvider)
