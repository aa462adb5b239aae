/*
 * Maps each AppActions call to a screen object and posts it on a ScreenRegistry channel, while
 * setTabPosition posts a bare index on tabIndex instead. Arguments go straight into screen
 * constructors, sometimes in a different order than the method receives them. Only updateSettings
 * and openWebsite add anything, a UI copy string looked up at call time. Most screens are wrapped
 * in InboxRouter before posting, but openWebsite and selectTab post their providers unwrapped. The
 * class holds no mutable state, so the methods can be called in any order.
 */
package app.adapters

import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import acceptreject.AcceptRejectMode
import app.fragment.factory.ActivityListScreen
import app.fragment.factory.AgendaResultPage
import app.fragment.factory.AlertListFragmentProvider
import app.fragment.factory.AttendeeFeedbackScreen
import app.fragment.factory.BadgeScreen
import app.fragment.factory.ChatScreen
import app.fragment.factory.CheckInScreen
import app.fragment.factory.ContactScreen
import app.fragment.factory.EventDetailScreen
import app.fragment.factory.EventNotesScreen
import app.fragment.factory.EventParticipantFragmentProvider
import app.fragment.factory.ExhibitorDetailScreen
import app.fragment.factory.ExhibitorFilterPage
import app.fragment.factory.ExhibitorSearchPage
import app.fragment.factory.FeedbackScreen
import app.fragment.factory.HelpScreen
import app.fragment.factory.InboxRouter
import app.fragment.factory.NorleVikScreen
import app.fragment.factory.NoticeScreen
import app.fragment.factory.OrgAdminRolePage
import app.fragment.factory.ParcelFragmentProvider
import app.fragment.factory.ParticipantCreateScreen
import app.fragment.factory.ParticipantScreenProvider
import app.fragment.factory.ParticipantSessionScreen
import app.fragment.factory.PaymentHistoryScreen
import app.fragment.factory.ProductDetailScreen
import app.fragment.factory.ProgramScreenProvider
import app.fragment.factory.RecipientListFragmentProvider
import app.fragment.factory.RoomScreen
import app.fragment.factory.ScheduleScreen
import app.fragment.factory.ScreenRegistry
import app.fragment.factory.SelectionsScreen
import app.fragment.factory.SessionDetailFragmentProvider
import app.fragment.factory.SurveyScreen
import app.fragment.factory.WebPageFragmentProvider
import app.navigation.AppActions
import app.navigation.DeliveryType
import app.navigation.EmailDialogParcel
import app.navigation.ExhibitorParcel
import app.navigation.MelveZaParcel
import app.navigation.ModeParcel
import app.navigation.NavigationRouteTransactionOptions
import app.navigation.NotificationParcel
import app.navigation.SlotListParcel
import app.profile.edit.ProgramRef
import app.reimbursement.parcel.ActivityListParcel
import app.reimbursement.parcel.NorleVikParcel
import app.reimbursement.parcel.ReimbursementParcel

/**
 * Turns each navigation call into a screen route and posts it on a ScreenRegistry channel; it
 * never touches UI itself. Most targets go to the main channel, while notes from showNotice, web
 * pages and modal availability go to the modal channel.
 */
class DefaultAppNavigator(private val uiCopiesProvider: UiCopiesFormatter) : AppActions {

    /**
     * CheckInScreen gets the event id first and the event participant id second, the same order
     * the caller passes them.
     */
    override fun openProgram(eventId: String, eventParticipantId: String) {
        ScreenRegistry.mainScreens.accept(InboxRouter(CheckInScreen(eventId, eventParticipantId)))
    }

    override fun openSession(programId: String, participantId: String) {
        // The mode is fixed to MANAGE_ACCEPT_REJECT here, so callers cannot choose it; saveNote
        // uses ASSIGN_MEETING_REPRESENTATIVE for its screen.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(ParticipantSessionScreen(AcceptRejectMode.MANAGE_ACCEPT_REJECT, programId, participantId))
        )
    }

    /**
     * Posted on the modal channel, while openMap posts its screen on main, so the two are
     * handled by different listeners.
     */
    override fun showNotice(data: NotificationParcel) {
        ScreenRegistry.dialogScreens.accept(InboxRouter(BadgeScreen(data)))
    }

    override fun showAlert(activityList: ActivityListParcel) {
        ScreenRegistry.mainScreens.accept(InboxRouter(ActivityListScreen(activityList)))
    }

    override fun setFavorite(programId: String, participantId: String, isFavorite: Boolean) {
        // The favorite flag goes into the provider as given and nothing is stored here, so each
        // call posts a new screen even when the flag has not changed.
        ScreenRegistry.mainScreens.accept(InboxRouter(SessionDetailFragmentProvider(programId, participantId, isFavorite)))
    }

    /**
     * options is accepted here but not read; the same holds for navigateTo, openModeSelection,
     * openTransfer, navigateToProfile, openMap and openSearch.
     */
    override fun openEmailDialog(dialog: EmailDialogParcel, options: NavigationRouteTransactionOptions) {
        ScreenRegistry.mainScreens.accept(InboxRouter(ScheduleScreen(dialog)))
    }

    override fun navigateTo(parcel: NorleVikParcel, options: NavigationRouteTransactionOptions) {
        ScreenRegistry.mainScreens.accept(InboxRouter(ParcelFragmentProvider(parcel)))
    }

    override fun saveNote(
        programId: String,
        participantId: String,
        orgAdminNorleVikId: String
    ) {
        // ParticipantCreateScreen takes the org admin id first, then programId and participantId,
        // which differs from this method's parameter order; keep this mapping if either signature
        // changes.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(
                ParticipantCreateScreen(
                    AcceptRejectMode.ASSIGN_MEETING_REPRESENTATIVE,
                    orgAdminNorleVikId,
                    programId,
                    participantId
                )
            )
        )
    }

    override fun openModeSelection(mode: ModeParcel, options: NavigationRouteTransactionOptions) {
        // The route is a lambda, so a new ArgsFragmentFactory is created and mode is mapped only
        // when the receiver invokes it, and again on every invocation.
        ScreenRegistry.mainScreens.accept(InboxRouter({ ArgsFragmentFactory().map(mode) }))
    }

    override fun registerParticipant(
        registrationParticipantId: String,
        firstName: String,
        lastName: String,
        jobTitle: String,
        company: String,
        photoUrl: String
    ) {
        // All six profile fields are forwarded unchanged, in parameter order.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(
                ChatScreen(registrationParticipantId, firstName, lastName, jobTitle, company, photoUrl)
            )
        )
    }

    override fun searchSlots(
        programId: String,
        programOrganizationId: String,
        programName: String,
        period: Pair<Int, Int>,
        showRequests: Boolean
    ) {
        // Tabs are numbered by their position: details, optional period, optional requests.
        val tabs = ArrayList<ProgramRef>()
        // This tab is added unconditionally and carries position 0.
        tabs.add(ProgramRef.ProgramOrganizationStub(programOrganizationId, 0, programId))
        if (period != null) {
            // With period (9, 17), this tab becomes ProgramOrganizationDetailedRef(9, 17, 1,
            // programOrganizationId, programId).
            tabs.add(ProgramRef.ProgramOrganizationDetailedRef(period.first, period.second, 1, programOrganizationId, programId))
        }
        if (showRequests) {
            // Position 2 is a literal, not tabs.size, so this tab keeps index 2 no matter how many
            // tabs come before it.
            tabs.add(ProgramRef.ProgramOrganizationRef(programOrganizationId, 2, programId))
        }
        // Tabs are posted in the order they were added; with showRequests false the list holds two
        // entries, at positions 0 and 1.
        ScreenRegistry.mainScreens.accept(InboxRouter(AgendaResultPage(programName, tabs)))
    }

    override fun openUrl(programOrganizationId: String, participantId: String) {
        // No URL is opened here; the organization id and participant id go to OrgAdminRolePage.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(OrgAdminRolePage(programOrganizationId, participantId))
        )
    }

    override fun setTabPosition(index: Int) {
        // The raw index is posted rather than a screen, and it is not range-checked here, so
        // listeners receive any Int the caller passes.
        ScreenRegistry.tabIndex.accept(index)
    }

    override fun deleteItem(programId: String, norleVikId: String, programName: String) {
        // ExhibitorFilterPage receives programName, norleVikId and programId, which is the reverse
        // of this method's parameter order; shareProfile uses the same reversed order for
        // ExhibitorSearchPage.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(ExhibitorFilterPage(programName, norleVikId, programId))
        )
    }

    override fun openTransfer(transfer: MelveZaParcel, options: NavigationRouteTransactionOptions) {
        ScreenRegistry.mainScreens.accept(InboxRouter(PaymentHistoryScreen(transfer)))
    }

    override fun updateSettings(programId: String, participantId: String, programName: String) {
        // The title is looked up on every call, so a change in the copy store shows up on the next
        // navigation.
        val screenTitle = uiCopiesProvider.getString(UiCopyKey.MEETING_REP_AVAILABILITY_TITLE)
        // AlertListFragmentProvider takes participantId before programId.
        ScreenRegistry.mainScreens.accept(InboxRouter(AlertListFragmentProvider(screenTitle, participantId, programId)))
    }

    override fun confirmTicket(eventId: String, title: String) {
        // confirmTicket, openChat and copyText all take (eventId, title) but open different
        // screens, so mixing up the calls still compiles yet shows the wrong screen.
        ScreenRegistry.mainScreens.accept(InboxRouter(EventNotesScreen(eventId, title)))
    }

    override fun reportIssue(programId: String, eventParticipantId: String, eventId: String) {
        // The ids keep this method's order: programId, eventParticipantId, eventId.
        ScreenRegistry.mainScreens.accept(InboxRouter(ExhibitorDetailScreen(programId, eventParticipantId, eventId)))
    }

    override fun shareProfile(programId: String, norleVikId: String, programName: String) {
        ScreenRegistry.mainScreens.accept(
            InboxRouter(ExhibitorSearchPage(programName, norleVikId, programId))
        )
    }

    override fun openExhibitor(data: ExhibitorParcel) {
        ScreenRegistry.mainScreens.accept(InboxRouter(ContactScreen(data)))
    }

    override fun openChat(eventId: String, title: String) {
        ScreenRegistry.mainScreens.accept(InboxRouter(EventDetailScreen(eventId, title)))
    }

    override fun sendRequest(eventId: String, eventParticipantId: String) {
        ScreenRegistry.mainScreens.accept(InboxRouter(AttendeeFeedbackScreen(eventId, eventParticipantId)))
    }

    override fun navigateToProfile(profile: ReimbursementParcel, options: NavigationRouteTransactionOptions) {
        ScreenRegistry.mainScreens.accept(InboxRouter(ProductDetailScreen(profile)))
    }

    override fun dismiss() {
        // HelpScreen is an object rather than a constructor call, so every dismiss posts the same
        // instance with no data.
        ScreenRegistry.mainScreens.accept(InboxRouter(HelpScreen))
    }

    override fun submitRating(
        norleVikId: String,
        participantId: String,
        programId: String,
        eventId: String
    ) {
        // Ids reach the provider in parameter order: norleVikId, participantId, programId,
        // eventId.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(
                RecipientListFragmentProvider(norleVikId, participantId, programId, eventId)
            )
        )
    }

    override fun refresh() {
        // Like dismiss, this posts the single NoticeScreen object and carries no arguments.
        ScreenRegistry.mainScreens.accept(InboxRouter(NoticeScreen))
    }

    override fun showSlotList(data: SlotListParcel) {
        ScreenRegistry.mainScreens.accept(InboxRouter(SurveyScreen(data)))
    }

    override fun copyText(eventId: String, title: String) {
        ScreenRegistry.mainScreens.accept(InboxRouter(RoomScreen(eventId, title)))
    }

    /**
     * Which channel is used depends on options.type. Only Present goes to the modal channel;
     * every other presentation value goes to main.
     */
    override fun openWebsite(
        programId: String,
        participantId: String,
        programName: String,
        options: NavigationRouteTransactionOptions
    ) {
        // Modal presentation goes through the modal channel, everything else through the main one.
        val isModal = options.type == DeliveryType.Present
        // Both branches build the same ProgramScreenProvider with a freshly looked-up
        // MY_AVAILABILITY copy, and only the channel differs; unlike most routes, it is posted
        // without an InboxRouter wrapper.
        val copies = uiCopiesProvider
        if (isModal) {
            ScreenRegistry.dialogScreens.accept(
                ProgramScreenProvider(programId, participantId, copies.getCopy(UiCopyKey.MY_AVAILABILITY))
            )
        } else {
            ScreenRegistry.mainScreens.accept(
                ProgramScreenProvider(programId, participantId, copies.getCopy(UiCopyKey.MY_AVAILABILITY))
            )
        }
    }

    override fun openMap(
        eventId: String,
        programId: String,
        participantId: String,
        options: NavigationRouteTransactionOptions
    ) {
        // NorleVikScreen gets eventId, programId and participantId in the order they are passed.
        ScreenRegistry.mainScreens.accept(InboxRouter(NorleVikScreen(eventId, programId, participantId)))
    }

    override fun joinGroup(programOrganizationId: String, eventId: String) {
        // The organization id comes before the event id, as in the parameters.
        ScreenRegistry.mainScreens.accept(InboxRouter(EventParticipantFragmentProvider(programOrganizationId, eventId)))
    }

    override fun selectTab(eventParticipantId: String) {
        // This provider is posted without InboxRouter, so mainScreens listeners receive both
        // wrapped and unwrapped routes.
        ScreenRegistry.mainScreens.accept(ParticipantScreenProvider(eventParticipantId))
    }

    override fun openSearch(eventParticipantId: String, options: NavigationRouteTransactionOptions) {
        ScreenRegistry.mainScreens.accept(InboxRouter(FeedbackScreen(eventParticipantId)))
    }

    override fun openRoute(url: String, title: String, options: NavigationRouteTransactionOptions) {
        // Web pages always go on the modal channel, whatever options says.
        ScreenRegistry.dialogScreens.accept(InboxRouter(WebPageFragmentProvider(url, title)))
    }

    override fun setPreferences(
        programId: String,
        norleVikId: String,
        eventId: String,
        participantId: String
    ) {
        // SelectionsScreen takes the four ids in the order this method receives them.
        ScreenRegistry.mainScreens.accept(
            InboxRouter(
                SelectionsScreen(programId, norleVikId, eventId, participantId)
            )
        )
    }
}
