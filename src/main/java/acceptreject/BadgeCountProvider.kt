/*
 * Carries a stream of Int counts as a kind of ItemClickEvent.
 */
package acceptreject

import io.reactivex.rxjava3.core.Observable

class BadgeCountProvider(
    val provider: Observable<Int>
) : ItemClickEvent()
