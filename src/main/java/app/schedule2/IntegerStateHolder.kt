/*
 * Wraps an RxJava Observable of integers as an IntegerState implementation.
 */
package app.schedule2

import io.reactivex.rxjava3.core.Observable

class IntegerStateHolder(sizeFlow: Observable<Int>): IntegerState {
    val sizeFlow: Observable<Int> = sizeFlow
}
