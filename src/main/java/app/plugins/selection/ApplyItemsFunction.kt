/*
 * Adapts the fragment's presenter into a function value: each call passes the given
 * Observable<Int> to setResultsObservable.
 */
package app.plugins.selection

import io.reactivex.rxjava3.core.Observable
import com.norrovan.plugins.PluginSelectionFragment

class ApplyItemsFunction(private val host: PluginSelectionFragment): (Observable<Int>) -> Unit {
    override fun invoke(observable: Observable<Int>) {
        host.presenter.setResultsObservable(observable)
    }
}
