/*
 * Holds a factory for a fragment that also implements EditActionListener.
 */
package app.profile.edit

import androidx.fragment.app.Fragment

abstract class RouteHolder<out T>(
    val routeProvider: () -> T,
) where T : Fragment, T : EditActionListener
