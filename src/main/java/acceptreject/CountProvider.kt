/*
 * Like BadgeCountProvider, carries an Int count stream as an ItemClickEvent.
 */
package acceptreject

import io.reactivex.rxjava3.core.Observable

class CountProvider(
    val provider: Observable<Int>
) : ItemClickEvent()
