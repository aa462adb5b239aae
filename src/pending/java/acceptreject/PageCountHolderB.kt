package acceptreject

/**
 * A second event type that carries an observable page count.
 */
class PageCountHolderB(
    val intFlow: Observable<Int>
) : ItemClickEvent()
