/*
 * Maps each event action to its icon, the colour drawn behind that icon and the dashboard area it
 * falls in. All nine constants share one drawable, so the background colour is what sets them
 * apart.
 */
package dashboard2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import beyondordinary.events.mobile.possible.R

/**
 * Event action of the dashboard ("eventActions"); an unknown value reads as OTHER.
 */
enum class EventActionType(
    @DrawableRes val icon: Int,
    @ColorRes val iconBackground: Int,
    val category: EventActionCategory,
) {
    /**
     * The seven constants from here through CHAT are the EXPLORE ones; FEEDBACK and OTHER below
     * are NONE.
     */
    EVENT_AGENDA(R.drawable.ic_dashboard_action, R.color.dashboard_agenda, EventActionCategory.EXPLORE),
    FEATURED_AGENDA_MEMBERS(R.drawable.ic_dashboard_action, R.color.dashboard_speakers, EventActionCategory.EXPLORE),
    EVENT_ATTENDEES(R.drawable.ic_dashboard_action, R.color.dashboard_attendees, EventActionCategory.EXPLORE),
    EXHIBITOR_LISTING(R.drawable.ic_dashboard_action, R.color.dashboard_exhibitors, EventActionCategory.EXPLORE),
    MAP(R.drawable.ic_dashboard_action, R.color.dashboard_map, EventActionCategory.EXPLORE),
    CONTACT(R.drawable.ic_dashboard_action, R.color.dashboard_contacts, EventActionCategory.EXPLORE),
    CHAT(R.drawable.ic_dashboard_action, R.color.dashboard_chat, EventActionCategory.EXPLORE),
    FEEDBACK(R.drawable.ic_dashboard_action, R.color.dashboard_feedback, EventActionCategory.NONE),
    /**
     * OTHER pairs the NONE category with the neutral grey_640 background.
     */
    OTHER(R.drawable.ic_dashboard_action, R.color.grey_640, EventActionCategory.NONE)
}
