/*
 * Gives view holders a shared way to turn view clicks into AgendaAction events on clickRelay. Each
 * bind* method builds a throttled click stream and maps it to the holder's current adapter
 * position. It observes on the main thread and pushes the stream itself, not single clicks, into
 * the relay, so the receiver must subscribe to it. The root click carries the root view, and the
 * star, details and note clicks carry only the position.
 */
package agenda3

import agenda5.AgendaDetailBinding
import app.binding3.MentionLimitAlertBinding
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

interface ClickableAgendaItem {

    val clickRelay: PublishRelay<AgendaAction>

    /**
     * Implementers must be RecyclerView.ViewHolder subclasses, or this cast throws. The value is
     * -1 while the holder is not bound to an adapter position.
     */
    val itemPosition: Int get() = (this as RecyclerView.ViewHolder).bindingAdapterPosition

    // Throttled clicks, dropped while the item has no position (-1)
    fun bindRootClicks(botBinding: ViewBinding) {

        // throttleFirst lets the first click through and drops further clicks within the next 500
        // ms.
        val clicks = botBinding.root.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
        // The position is read when the click arrives, so a recycled holder reports its current
        // row.
        val observable = clicks.filter { itemPosition != -1 }.map { itemPosition to botBinding.root }
            .observeOn(AndroidSchedulers.mainThread())
        clickRelay.accept(AgendaAction.ShowAnchor(observable))
    }

    fun bindStarClicks(binding: MentionLimitAlertBinding) {

        val clicks = binding.ivStar.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
        val observable = clicks.filter { itemPosition != -1 }.map { itemPosition }
            .observeOn(AndroidSchedulers.mainThread())
        // The star stream is wrapped as DayScrolled, the details stream as DayTapped and the note
        // stream as DayChanged.
        clickRelay.accept(AgendaAction.DayScrolled(observable))
    }

    fun bindDetailsClicks(binding: AgendaDetailBinding) {

        val clicks = binding.tvDetails.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
        val observable = clicks.filter { itemPosition != -1 }.map { itemPosition }
            .observeOn(AndroidSchedulers.mainThread())
        clickRelay.accept(AgendaAction.DayTapped(observable))
    }

    fun bindNoteClicks(binding: MentionLimitAlertBinding) {

        val clicks = binding.ivNote.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
        val observable = clicks.filter { itemPosition != -1 }.map { itemPosition }
            .observeOn(AndroidSchedulers.mainThread())
        clickRelay.accept(AgendaAction.DayChanged(observable))
    }
}
