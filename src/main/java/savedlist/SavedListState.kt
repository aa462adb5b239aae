package savedlist

import android.view.View
import io.reactivex.rxjava3.core.Observable

/**
 * The states the adapter's click relay carries; the title, subtitle and icon resources come
 * wrapped in Observable.
 */
sealed class SavedListState {
    class Idle() : SavedListState()
    class ShowTitle(val titleRes: Observable<Int>) : SavedListState()
    class ShowSubtitle(val subtitleRes: Observable<Int>) : SavedListState()
    class ShowIcon(val iconRes: Observable<Int>, val iconView: View) : SavedListState()
    class ShowMessage(val message: String) : SavedListState()
    class Dismissed() : SavedListState()
}
