/*
 * Forwards each invocation to the activity's back-press dispatcher, skipping it when the fragment
 * has no activity.
 */
package app.moreactions

import kotlin.jvm.internal.Lambda

class BackPressHandler(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
