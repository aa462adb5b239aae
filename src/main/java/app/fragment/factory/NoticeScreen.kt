/*
 * Stateless object factory that returns a fresh BadgeFragment, with no arguments, on each call.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import badge.BadgeFragment

object NoticeScreen : () -> Fragment {
    override fun invoke(): Fragment {
        return BadgeFragment()
    }
}
