/*
 * Adapts an optional wrapper into a Unit callback that calls trigger on its owner's target, or
 * does nothing when it is null.
 */
package reimbursement

import common.Wrapper

class ClearCallback(private val callback: Wrapper<String>?) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        if (callback != null) {
            callback.owner.target.trigger()
        }
    }
}
