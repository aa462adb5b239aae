package acceptreject

import io.reactivex.rxjava3.core.Observable

/**
 * Exposes the positions of the rows whose colleague-removal control was clicked.
 */
class ActionRelayHolder(val actionRelay: Observable<Int>) : ItemClickEvent()
