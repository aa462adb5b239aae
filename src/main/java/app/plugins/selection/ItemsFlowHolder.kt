package app.plugins.selection

import io.reactivex.rxjava3.core.Observable
import relay.ClickRelay

/**
 * Wraps a click relay whose emitted values are themselves observables of Int.
 */
class ItemsFlowHolder(val values: ClickRelay<Observable<Int>>)
