/*
 * Carries an observable of adapter positions as an item click event.
 */
package acceptreject

import io.reactivex.rxjava3.core.Observable

internal class ItemClickEventStream(val positions: Observable<Int>) : ItemClickEvent()
