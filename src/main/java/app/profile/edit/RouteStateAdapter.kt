/*
 * ViewPager2 adapter that builds each page by calling the route factory mapped to its position.
 * Page count is the map size, so keys must run 0 to size-1; a missing key throws
 * IllegalStateException.
 */
package app.profile.edit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RouteStateAdapter(
    fragment: EditProfileHostFragment,
    private val pageVsRouteMapping: Map<Int, RouteHolder<*>>,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageVsRouteMapping.size

    override fun createFragment(position: Int): Fragment {
        val routeHolder = pageVsRouteMapping[position]
        val routeProviderFragment = routeHolder?.routeProvider?.invoke() as? Fragment
        return routeProviderFragment ?: throw IllegalStateException("No route found for position $position")
    }
}
