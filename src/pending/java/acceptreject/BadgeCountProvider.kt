package acceptreject

import observable.Observable

/**
 * Item click event carrying an observable badge count.
 */
class BadgeCountProvider(
    val provider: Observable<Int>
) : ItemClickEvent()
