/*
 * Groups per-item click streams by target (card, star or note), each emitting adapter positions.
 */
package speakers2

import io.reactivex.rxjava3.core.Observable

sealed class ItemAction {
    class CardClick(val clicks: Observable<Int>) : ItemAction()
    class StarClick(val clicks: Observable<Int>) : ItemAction()
    class NoteClick(val clicks: Observable<Int>) : ItemAction()
}
