package speakers2

import io.reactivex.rxjava3.core.Observable as EventStream

/**
 * Each action wraps a stream of ints emitted per click on that control.
 */
sealed class ItemAction {
    class CardClick(val clicks: EventStream<Int>) : ItemAction()
    class StarClick(val clicks: EventStream<Int>) : ItemAction()
    class NoteClick(val clicks: EventStream<Int>) : ItemAction()
}
