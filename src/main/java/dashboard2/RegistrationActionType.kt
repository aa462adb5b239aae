/*
 * Maps each registration action to how its More row looks and behaves: the icon and its colour,
 * the title colour, an optional subtitle copy key, the showInfo flag, whether a tap is handled,
 * and the row background. Every constant has a null subtitle key, a grey_900 title and a white
 * background. Rows therefore differ only in icon colour and the two flags.
 */
package dashboard2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import beyondordinary.events.mobile.possible.R
import staticdata.UiCopyKey

/**
 * Registration action listed under More ("registrationActions"); an unknown value reads as OTHER.
 * QR is added by the app itself, on top of the list.
 */
enum class RegistrationActionType(
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int,
    @ColorRes val titleColor: Int,
    val subTitleKey: UiCopyKey?,
    val showInfo: Boolean,
    val clickSupported: Boolean,
    @ColorRes val bgColor: Int,
) {
    QR(R.drawable.ic_dashboard_action, R.color.dashboard_agenda, R.color.grey_900, null, false, true, R.color.white),
    MY_INFO(R.drawable.ic_dashboard_action, R.color.dashboard_speakers, R.color.grey_900, null, false, true, R.color.white),
    RESEND_TICKET(R.drawable.ic_dashboard_action, R.color.dashboard_attendees, R.color.grey_900, null, false, true, R.color.white),
    TICKET_TRANSFER(R.drawable.ic_dashboard_action, R.color.dashboard_exhibitors, R.color.grey_900, null, false, true, R.color.white),
    /**
     * The only constant with showInfo true; it reuses TICKET_TRANSFER's icon colour.
     */
    CANCEL_TRANSFER(R.drawable.ic_dashboard_action, R.color.dashboard_exhibitors, R.color.grey_900, null, true, true, R.color.white),
    FAQ(R.drawable.ic_dashboard_action, R.color.dashboard_map, R.color.grey_900, null, false, true, R.color.white),
    PRIVACY_POLICY(R.drawable.ic_dashboard_action, R.color.dashboard_contacts, R.color.grey_900, null, false, true, R.color.white),
    TERMS_OF_PARTICIPATION(R.drawable.ic_dashboard_action, R.color.dashboard_chat, R.color.grey_900, null, false, true, R.color.white),
    /**
     * The only constant with clickSupported false, and the only one with the grey_640 icon colour.
     */
    OTHER(R.drawable.ic_dashboard_action, R.color.grey_640, R.color.grey_900, null, false, false, R.color.white)
}
