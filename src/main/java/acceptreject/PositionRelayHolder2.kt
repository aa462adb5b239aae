/*
 * ItemClickEvent that carries an Observable<Int> in positionRelay for its receiver to subscribe
 * to.
 */
package acceptreject

import io.reactivex.rxjava3.core.Observable

class PositionRelayHolder2(val positionRelay: Observable<Int>) : ItemClickEvent()
