package agenda3

import agenda5.AgendaDetailBinding
import app.binding3.MentionLimitAlertBinding
import java.util.concurrent.TimeUnit

/**
 * Shared click wiring for agenda holders; every click stream is pushed to clickRelay as an action.
 */
interface ClickableAgendaItem {

    val clickRelay: gg.c_2<AgendaAction>

    /**
     * -1 means the holder is not bound to an adapter position.
     */
    val itemPosition: Int

    // Throttled clicks, dropped while the item has no position (-1)
    fun bindRootClicks(botBinding: u4.a_2) {

        // Clicks within 500 ms of the previous one are dropped.
        val clicks = c5.f_2.x(botBinding.root)
            .o(500L, TimeUnit.MILLISECONDS)
        // The position is read when the click arrives, not when the stream is built, so rebinding
        // does not need resubscription.
        val observable = ut.q_2(ut.j_2(clicks) { itemPosition != -1 }) { itemPosition to botBinding.root }
            .l(lt.a_2.a())
        clickRelay.a(AgendaAction.ShowAnchor(observable))
    }

    /**
     * Star clicks are reported as DayScrolled with the item position.
     */
    fun bindStarClicks(binding: MentionLimitAlertBinding) {

        val clicks = c5.f_2.x(binding.ivStar)
            .o(500L, TimeUnit.MILLISECONDS)
        val observable = ut.q_2(ut.j_2(clicks) { itemPosition != -1 }) { itemPosition }
            .l(lt.a_2.a())
        clickRelay.a(AgendaAction.DayScrolled(observable))
    }

    /**
     * Detail clicks are reported as DayTapped.
     */
    fun bindDetailsClicks(binding: AgendaDetailBinding) {

        val clicks = c5.f_2.x(binding.tvDetails)
            .o(500L, TimeUnit.MILLISECONDS)
        val observable = ut.q_2(ut.j_2(clicks) { itemPosition != -1 }) { itemPosition }
            .l(lt.a_2.a())
        clickRelay.a(AgendaAction.DayTapped(observable))
    }

    /**
     * Note clicks are reported as DayChanged.
     */
    fun bindNoteClicks(binding: MentionLimitAlertBinding) {

        val clicks = c5.f_2.x(binding.ivNote)
            .o(500L, TimeUnit.MILLISECONDS)
        val observable = ut.q_2(ut.j_2(clicks) { itemPosition != -1 }) { itemPosition }
            .l(lt.a_2.a())
        clickRelay.a(AgendaAction.DayChanged(observable))
    }
}
