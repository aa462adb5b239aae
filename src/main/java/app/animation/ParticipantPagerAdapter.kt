/*
 * Backs a pager with a prebuilt fragment list, returning the stored instance for each position.
 */
package app.animation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ParticipantPagerAdapter(fragment: ParticipantListHostFragment, val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position]
}
