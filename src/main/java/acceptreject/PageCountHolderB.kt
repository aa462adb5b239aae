/*
 * A second ItemClickEvent subtype that also carries an Observable of integers as its payload.
 */
package acceptreject

import io.reactivex.rxjava3.core.Observable

class PageCountHolderB(
    val intFlow: Observable<Int>
) : ItemClickEvent()
