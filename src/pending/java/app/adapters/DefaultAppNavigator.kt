package app.adapters

import staticdata.UiCopiesProvider
import staticdata.UiCopyKey
import meetings.MeetingRequestMode
import models.Attachment
import models.ListRequest
import filterstate.ParticipantFilter
import navigation.AppNavigator
import navigation.DetailRequest
import navigation.DialogRequest
import navigation.ModalContent
import navigation.ModalRequest
import app.navigation.NavigationOptions
import navigation.ParticipantRequest
import navigation.Presentation
import navigation.SheetRequest
import participants.ParticipantsDestination
import programs.ProgramDestination
import routes.DialogDestination
import routes.RootDestination
import routes.SheetDestination
import screens.AssignRepresentativeArgs
import screens.AttachmentArgs
import screens.AttachmentDestination
import screens.AvailabilityDestination
import screens.ContentArgs
import screens.ContentDestination
import screens.ConversationArgs
import screens.ConversationDestination
import screens.DefaultModalArgs
import screens.DetailRequestArgs
import screens.DialogRequestArgs
import screens.EventArgs
import screens.EventDestination
import screens.EventOverviewArgs
import screens.EventParticipantArgs
import screens.EventParticipantDestination
import screens.FullScreenDestination
import screens.InfoArgs
import screens.InfoDestination
import screens.LinkArgs
import screens.LinkDestination
import screens.ListArgs
import screens.ListDestination
import screens.MeetingRequestsArgs
import screens.ModalArgs
import screens.ModalDestination
import screens.MyAvailabilityDestination
import screens.NavigationBus
import screens.OrganizationEventArgs
import screens.ParticipantArgs
import screens.ParticipantDestination
import screens.ParticipantsArgs
import screens.ProgramOrganizationArgs
import screens.ProgramOrganizationDetailArgs
import screens.ProgramParticipantArgs
import screens.ProgramParticipantDestination
import screens.ProgramParticipantDetailArgs
import screens.ProgramParticipantDetailDestination
import screens.ProgramParticipantProfileArgs
import screens.ProgramParticipantRequestArgs
import screens.ProgramParticipantsArgs
import screens.PushDestination
import screens.QueryDestination
import screens.RegistrationParticipantArgs
import screens.RepAvailabilityArgs
import screens.RepresentativeDestination
import screens.RootArgs
import screens.SettingsArgs
import screens.SettingsDestination
import screens.SheetProgramArgs
import screens.SheetRequestArgs
import screens.WebPageArgs
import tabs.ProgramTab

/**
 * Turns each navigation call into a destination object and posts it on a NavigationBus channel; it
 * never touches UI itself. Most targets go to the main channel, while sheets from showSheet, web
 * pages and modal availability go to the modal channel.
 */
class DefaultAppNavigator(private val uiCopiesProvider: UiCopiesProvider) : AppNavigator {

    override fun openContent(contentId: String?, contentType: String?) {
        NavigationBus.main.post(ContentDestination(ContentArgs(contentId, contentType)))
    }

    /**
     * The mode is fixed to MANAGE_ACCEPT_REJECT; callers cannot choose another.
     */
    override fun openMeetingRequestManagement(programId: String, participantId: String?) {
        NavigationBus.main.post(
            PushDestination(MeetingRequestsArgs(MeetingRequestMode.MANAGE_ACCEPT_REJECT, programId, participantId))
        )
    }

    /**
     * Posted on the modal channel, while showProgramSheet posts its sheet on main. Both use
     * SheetDestination, so the two kinds of sheet are handled by different listeners.
     */
    override fun showSheet(request: SheetRequest?) {
        NavigationBus.modal.post(SheetDestination(SheetRequestArgs(request)))
    }

    override fun showDialog(request: DialogRequest?) {
        NavigationBus.main.post(DialogDestination(DialogRequestArgs(request)))
    }

    override fun openParticipant(participantId: String?, programId: String?, isOwnProfile: Boolean) {
        NavigationBus.main.post(ParticipantDestination(ParticipantArgs(participantId, programId, isOwnProfile)))
    }

    /**
     * options is accepted here but not read; the same holds for openDetail, openModal,
     * openParticipants, openParticipantRequest, showProgramSheet and openEventParticipant.
     */
    override fun openList(request: ListRequest?, options: NavigationOptions) {
        NavigationBus.main.post(ListDestination(ListArgs(request)))
    }

    override fun openDetail(request: DetailRequest?, options: NavigationOptions) {
        NavigationBus.main.post(PushDestination(DetailRequestArgs(request)))
    }

    override fun openAssignMeetingRepresentative(
        programId: String,
        participantId: String?,
        orgAdminNorleVikId: String
    ) {
        // The order of the arguments differs from this method's parameters: the org admin id comes
        // before programId.
        NavigationBus.main.post(
            RepresentativeDestination(
                AssignRepresentativeArgs(
                    MeetingRequestMode.ASSIGN_MEETING_REPRESENTATIVE,
                    orgAdminNorleVikId,
                    programId,
                    participantId
                )
            )
        )
    }

    override fun openModal(request: ModalRequest?, options: NavigationOptions) {
        NavigationBus.main.post(ModalDestination(DefaultModalArgs, request))
    }

    override fun openRegistrationParticipant(
        registrationParticipantId: String,
        firstName: String?,
        lastName: String?,
        jobTitle: String?,
        company: String,
        photoUrl: String?
    ) {
        NavigationBus.main.post(
            FullScreenDestination(
                RegistrationParticipantArgs(registrationParticipantId, firstName, lastName, jobTitle, company, photoUrl)
            )
        )
    }

    /**
     * Builds the tab list for a program organization. The Details tab is always present; Period
     * and Requests appear only when their inputs allow.
     */
    override fun openProgramOrganization(
        programId: String,
        programOrganizationId: String,
        programName: String,
        period: Pair<Int, Int>?,
        showRequests: Boolean
    ) {
        // Tabs are numbered by their position: details, optional period, optional requests.
        val tabs = ArrayList<ProgramTab>()
        // Tab indices are fixed by role rather than by list position. With no period but
        // showRequests true, the list holds two tabs indexed 0 and 2, so code that looks tabs up
        // by index must not assume they run without gaps.
        tabs.add(ProgramTab.Details(programOrganizationId, 0, programId))
        if (period != null) {
            // The pair is unpacked in order: first, then second. With period = (3, 5), the tab
            // gets 3 and 5 followed by index 1.
            tabs.add(ProgramTab.Period(period.first, period.second, 1, programOrganizationId, programId))
        }
        if (showRequests) {
            tabs.add(ProgramTab.Requests(programOrganizationId, 2, programId))
        }
        // Tabs are passed in insertion order, so Details always comes first.
        NavigationBus.main.post(ProgramDestination(ProgramOrganizationArgs(programName, tabs)))
    }

    override fun openProgramOrganizationDetail(programOrganizationId: String, participantId: String?) {
        NavigationBus.main.post(
            ProgramDestination(ProgramOrganizationDetailArgs(programOrganizationId, participantId))
        )
    }

    override fun selectTab(index: Int) {
        // Only the index is posted on its own tabSelections channel; no range check is done here.
        NavigationBus.tabSelections.post(index)
    }

    override fun openNorleVik(programId: String, norleVikId: String, programName: String) {
        NavigationBus.main.post(
            ProgramParticipantDestination(ProgramParticipantArgs(programName, norleVikId, programId))
        )
    }

    override fun openParticipants(filter: ParticipantFilter?, options: NavigationOptions) {
        NavigationBus.main.post(ParticipantsDestination(ParticipantsArgs(filter)))
    }

    override fun openMeetingRepAvailability(programId: String, participantId: String?, programName: String) {
        // The title is looked up through uiCopiesProvider each time this is called, not stored, so
        // it follows whatever copies the provider holds at that moment.
        val screenTitle = uiCopiesProvider.getString(UiCopyKey.MEETING_REP_AVAILABILITY_TITLE)
        NavigationBus.main.post(AvailabilityDestination(RepAvailabilityArgs(screenTitle, participantId, programId)))
    }

    override fun openInfo(content: String?, title: String) {
        NavigationBus.main.post(InfoDestination(InfoArgs(content, title)))
    }

    override fun openLink(link: String?, title: String?, description: String?) {
        NavigationBus.main.post(LinkDestination(LinkArgs(link, title, description)))
    }

    override fun openProgramParticipants(programId: String, norleVikId: String, programName: String) {
        NavigationBus.main.post(
            ParticipantsDestination(ProgramParticipantsArgs(programName, norleVikId, programId))
        )
    }

    override fun openModalContent(content: ModalContent?) {
        NavigationBus.main.post(ModalDestination(ModalArgs(content)))
    }

    override fun openEvent(eventId: String, title: String) {
        NavigationBus.main.post(PushDestination(EventArgs(eventId, title)))
    }

    override fun openConversation(conversationId: String?, participantId: String?) {
        NavigationBus.main.post(ConversationDestination(ConversationArgs(conversationId, participantId)))
    }

    override fun openParticipantRequest(request: ParticipantRequest?, options: NavigationOptions) {
        NavigationBus.main.post(ProgramParticipantDestination(ProgramParticipantRequestArgs(request)))
    }

    override fun openRoot() {
        NavigationBus.main.post(RootDestination(RootArgs))
    }

    override fun openNorleVikProfile(
        norleVikId: String,
        participantId: String?,
        programId: String,
        programName: String?
    ) {
        NavigationBus.main.post(
            ParticipantDestination(
                ProgramParticipantProfileArgs(norleVikId, participantId, programId, programName)
            )
        )
    }

    override fun openSettings() {
        NavigationBus.main.post(SettingsDestination(SettingsArgs))
    }

    override fun openAttachment(attachment: Attachment?) {
        NavigationBus.main.post(AttachmentDestination(AttachmentArgs(attachment)))
    }

    override fun openEventOverview(eventId: String, title: String) {
        NavigationBus.main.post(EventDestination(EventOverviewArgs(eventId, title)))
    }

    /**
     * Which channel is used depends on options.presentation. Only Modal goes to the modal channel;
     * every other presentation value goes to main.
     */
    override fun openMyAvailability(
        programId: String,
        participantId: String?,
        programName: String,
        options: NavigationOptions
    ) {
        // Modal presentation goes through the modal channel, everything else through the main one.
        val isModal = options.presentation == Presentation.Modal
        val copies = uiCopiesProvider
        // Both branches build the same destination from the same copy. Any change to its arguments
        // must be made in both places so the two presentations stay in step.
        if (isModal) {
            NavigationBus.modal.post(
                MyAvailabilityDestination(programId, participantId, copies.getCopy(UiCopyKey.MY_AVAILABILITY))
            )
        } else {
            NavigationBus.main.post(
                MyAvailabilityDestination(programId, participantId, copies.getCopy(UiCopyKey.MY_AVAILABILITY))
            )
        }
    }

    override fun showProgramSheet(
        participantId: String?,
        programId: String,
        programName: String?,
        options: NavigationOptions
    ) {
        NavigationBus.main.post(SheetDestination(SheetProgramArgs(participantId, programId, programName)))
    }

    override fun openOrganizationEvent(programOrganizationId: String, eventId: String?) {
        NavigationBus.main.post(EventDestination(OrganizationEventArgs(programOrganizationId, eventId)))
    }

    override fun openQuery(query: String?) {
        NavigationBus.main.post(QueryDestination(query))
    }

    override fun openEventParticipant(eventParticipantId: String, options: NavigationOptions) {
        NavigationBus.main.post(EventParticipantDestination(EventParticipantArgs(eventParticipantId)))
    }

    override fun openWebPage(url: String, title: String, options: NavigationOptions) {
        // Goes to the modal channel no matter what options says; options is not read here.
        NavigationBus.modal.post(FullScreenDestination(WebPageArgs(url, title)))
    }

    override fun openNorleVikDetail(
        programId: String,
        norleVikId: String,
        participantId: String?,
        programName: String?
    ) {
        NavigationBus.main.post(
            ProgramParticipantDetailDestination(
                ProgramParticipantDetailArgs(programId, norleVikId, participantId, programName)
            )
        )
    }
}
