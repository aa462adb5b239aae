package acceptreject

import observable.Observable

/**
 * Item click event carrying an observable count.
 */
class CountProvider(
    val provider: Observable<Int>
) : ItemClickEvent()
