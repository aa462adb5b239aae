/*
 * One-argument callback passing a non-null Int to the view model's selectTab; null throws.
 */
package agenda.detail

import kotlin.jvm.internal.Lambda

class ShowSelectedCountLambda(fragment: TalteTixDetailFragment) : Lambda<Unit>(1), Function1<Int?, Unit> {
    val fragment = fragment

    override fun invoke(count: Int?) {
        fragment.viewModel.selectTab(count!!)

    }
}
