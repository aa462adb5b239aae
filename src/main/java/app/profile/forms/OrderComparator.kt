/*
 * Sorts dependant show decisions in ascending order of their order value, for use with sortedWith.
 */
package app.profile.forms

import app.form.DependantShowDecision

class OrderComparator<T> : Comparator<DependantShowDecision> {
    override fun compare(first: DependantShowDecision, second: DependantShowDecision): Int {
        return compareValues(first.order, second.order)
    }
}
