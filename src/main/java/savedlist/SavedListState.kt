package savedlist

import android.view.View
import io.reactivex.rxjava3.core.Observable as d_2

/**
 * The states the adapter's click relay carries; the title, subtitle and icon resources come
 * wrapped in d_2.
 */
sealed class SavedListState {
    class Idle() : SavedListState()
    class ShowTitle(val titleRes: d_2<Int>) : SavedListState()
    class ShowSubtitle(val subtitleRes: d_2<Int>) : SavedListState()
    class ShowIcon(val iconRes: d_2<Int>, val iconView: View) : SavedListState()
    class ShowMessage(val message: String) : SavedListState()
    class Dismissed() : SavedListState()
}
