package agenda3

import android.view.View
import io.reactivex.rxjava3.core.Observable

/**
 * What an agenda list cell reports: the click streams a holder sets up once (with the adapter
 * position of the cell), and single taps on one part of a multi-part cell (cell position, part
 * index).
 */
sealed class AgendaAction {
    /** Taps on a whole cell. */
    class ShowAnchor(val anchors: Observable<Pair<Int, View>>) : AgendaAction()

    /** Taps on a cell's star. */
    class DayScrolled(val dayScrolls: Observable<Int>) : AgendaAction()

    /** Taps on a cell's note icon. */
    class DayChanged(val dayChanges: Observable<Int>) : AgendaAction()

    /** Taps on a cell's details link. */
    class DayTapped(val dayTaps: Observable<Int>) : AgendaAction()

    /** A part's details link. */
    class DayFocused(val day: Int, val position: Int) : AgendaAction()

    /** A part's star. */
    class DayClicked(val day: Int, val position: Int) : AgendaAction()

    /** A part's note icon. */
    class DaySelected(val day: Int, val position: Int) : AgendaAction()
}
