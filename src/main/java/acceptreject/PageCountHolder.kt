/*
 * An ItemClickEvent subtype that carries an RxJava Observable of integers as its payload.
 */
package acceptreject

import io.reactivex.rxjava3.core.Observable

class PageCountHolder(
    val intFlow: Observable<Int>
) : ItemClickEvent()
