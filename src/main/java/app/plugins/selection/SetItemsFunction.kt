/*
 * Function value that hands each received Observable<Int> to the presenter's setResultsObservable
 * through the view reference.
 */
package app.plugins.selection

import io.reactivex.rxjava3.core.Observable
import com.norrovan.plugins.PluginSelectionFragment

class SetItemsFunction(val view: PluginSelectionFragment): (Observable<Int>) -> Unit {
    override fun invoke(observable: Observable<Int>) {
        view.presenter.setResultsObservable(observable)
    }
}
