/*
 * Sorts fragment/position pairs by ascending position using compareValues.
 */
package app.animation

import androidx.fragment.app.Fragment

class SecondValueComparator<T> : Comparator<Pair<Fragment, Int>> {
    override fun compare(o1: Pair<Fragment, Int>, o2: Pair<Fragment, Int>) = compareValues(
        o1.second,
        o2.second,
    )
}
