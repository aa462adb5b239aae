/*
 * Drives the meeting features reached from the dashboard: schedules, meeting details, follow-ups,
 * reminders, colleagues and reps, answering requests, availability and booking. Each action is
 * checked against the stub MeetingsRoutes, AvailabilityRoutes or AddToScheduleRoutes data. Small
 * helpers find views by id and text, climb to the list row that holds a view, and handle
 * confirmation and message dialogs through Robolectric's ShadowDialog. Some tests edit the seeded
 * AgendaRoutes or MeetingsRoutes data before the dashboard opens, so the app loads the changed
 * program. The booking test reads Compose semantics nodes instead of views.
 */
package app.schedule2

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.AddToScheduleRoutes
import stubserver.AgendaRoutes
import stubserver.AvailabilityRoutes
import stubserver.MeetingsRoutes

/** Meetings, each reached from the dashboard of Ada's event the way she would. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MeetingsTest {
    @get:Rule val start = AppStartRule()

    /**
     * check throws IllegalStateException with the visible texts appended, so a failed wait reports
     * what the screen showed.
     */
    private fun waitFor(what: String, root: View, timeoutMs: Long = 60_000, done: () -> Boolean) =
        check(idleUntil(timeoutMs, done)) { "$what: ${visibleTexts(root)}" }

    /** The texts shown under [root], with the narrow spaces of times as plain ones. */
    private fun texts(root: View) = visibleTexts(root).map { it.replace(Regex("[\u00A0\u202F]"), " ") }

    /** The shown view with [id] and [text] under [root]. */
    private fun withText(root: View, id: Int, text: String) = shown(root, id).single { (it as TextView).text.toString() == text }

    /** Scrolls [list] until the view with [id] and [text] shows, and gives its row. */
    private fun scrollToRow(list: RecyclerView, id: Int, text: String): View {
        (0 until list.adapter!!.itemCount).firstOrNull { list.scrollToPosition(it); idleUntil(2_000) { shown(list, id).any { v -> (v as TextView).text == text } } }
        // The loop above scrolls one position at a time and gives each up to 2 seconds to show the
        // text, stopping at the first match. If nothing matches, withText throws here.
        return rowOf(withText(list, id, text))
    }

    /** The row of a list that holds [view]. */
    private fun rowOf(view: View): View = if (view.parent is RecyclerView) view else rowOf(view.parent as View)

    /** The main screen once the dashboard shows the program card of "Investor Meetings". */
    private fun dashboard(): View {
        val root = start.mainScreen().window.decorView
        // The program card counts as shown once the program actions list is on screen.
        waitFor("program card", root) { shown(root, R.id.rvProgramActions).isNotEmpty() }
        return root
    }

    /**
     * Taps the list row that holds the named action, not the text view itself.
     */
    private fun programAction(root: View, action: String) = rowOf(withText(root, R.id.tvProgramActionName, action)).performClick()

    /**
     * Finds the timeline step by its name and taps the single action button in that step's row.
     */
    private fun timelineAction(root: View, action: String) = shown(rowOf(withText(root, R.id.tvName, action)), R.id.viewActionButton).single().performClick()

    /**
     * This is the decor view of the newest dialog; !! fails if that dialog has no window.
     */
    private fun dialogRoot() = ShadowDialog.getLatestDialog().window!!.decorView

    /** Taps [view] and says yes to the confirmation it asks for. */
    private fun clickAndConfirm(view: View) {
        // Only a dialog newer than this one, with a shown positive button, counts as the
        // confirmation.
        val before = ShadowDialog.getLatestDialog()
        view.performClick()
        waitFor("confirmation", view.rootView) { ShadowDialog.getLatestDialog().let { it != before && it?.findViewById<View>(R.id.dialogButtonPositive)?.isShown == true } }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonPositive).performClick()
    }

    /** Closes the shown message dialog that says [message]. */
    private fun closeMessage(root: View, message: String) {
        // This searches the shown dialogs for one that is still showing and holds the message;
        // lastOrNull takes the last match in the list.
        fun open() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && message in visibleTexts(it.window!!.decorView) }
        waitFor(message, root) { open() != null }
        open()!!.findViewById<View>(R.id.dialogButtonPositive).performClick()
    }

    /**
     * Flattens the participations of all agendas; single fails if the id is missing or appears
     * more than once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun participation(id: String) = MeetingsRoutes.agendas.flatMap { it["participations"] as List<Map<String, Any?>> }.single { it["id"] == id }

    /** My schedule, opened from the program card. */
    private fun schedule(): View {
        val root = dashboard()
        programAction(root, "My schedule")
        // The schedule counts as loaded once the list has more than one child laid out.
        waitFor("schedule", root) { shown(root, R.id.rvScheduleList).any { (it as ViewGroup).childCount > 1 } }
        return root
    }

    /** The details of my meeting with Mary Somerville, from its card in my schedule. */
    private fun meetingDetails(): View {
        val root = schedule()
        rowOf(withText(root, R.id.tvTitle, "Mary Somerville")).performClick()
        // The no-show control is what marks the details screen as open.
        waitFor("details", root) { shown(root, R.id.tvMarkNoShow).isNotEmpty() }
        return root
    }

    /** The meeting requests, opened from the program's timeline. */
    private fun requests(): View {
        val root = dashboard()
        timelineAction(root, "Accept meetings")
        // The requests screen counts as loaded once its list has more than one child laid out.
        waitFor("requests", root) { shown(root, R.id.rvAcceptRejectMeetings).any { (it as ViewGroup).childCount > 1 } }
        return root
    }

    @Test
    fun myScheduleListsMyAcceptedMeeting() {
        val list = shown(schedule(), R.id.rvScheduleList).single()
        // texts turns no-break and narrow no-break spaces into plain ones, so times such as "2:00
        // PM" compare as typed here.
        assertEquals(listOf("Wed, Jun 11", "2:00 PM - 2:30 PM BST", "Mary Somerville", "Scientist · Table 2, Hall B"), texts(list))
    }

    @Test
    fun aMeetingsDetailsShowAndNoShowMarksIt() {
        val root = meetingDetails()
        // flatMap takes the first shown view for each id, in date, time and location order.
        assertEquals(listOf("Wed, Jun 11", "2:00 PM - 2:30 PM BST", "Table 2, Hall B"),
            listOf(R.id.tvDate, R.id.tvTime, R.id.tvLocation).flatMap { texts(shown(root, it).first()) })
        shown(root, R.id.tvMarkNoShow).single().performClick()
        // The server flag is checked first, then the label switch on screen.
        waitFor("marked", root) { participation("pa-5")["markedAsNoShow"] == true }
        waitFor("shown as marked", root) { texts(shown(root, R.id.tvMarkNoShow).single()).any { "Mark as attended" in it } }
    }

    @Test
    fun myOrganisationsScheduleAndAMeetingsDetails() {
        @Suppress("UNCHECKED_CAST")
        val program = (AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        // Replaces every program action with a single ORG_SCHEDULE action for po-100, so the
        // dashboard offers only the organisation's schedule.
        program["programActions"] = listOf(mapOf("dashboardActionType" to "ORG_SCHEDULE", "displayOrder" to 1, "entityId" to "po-100", "metadata" to emptyMap<String, Any>()))
        val root = dashboard()
        programAction(root, "My organisation's schedule")
        waitFor("schedule", root) { shown(root, R.id.rvScheduleList).any { (it as ViewGroup).childCount > 1 } }
        // Unlike in my schedule, this card shows only the job title, without the location.
        assertEquals(listOf("Wed, Jun 11", "2:00 PM - 2:30 PM BST", "Mary Somerville", "Scientist"), texts(shown(root, R.id.rvScheduleList).single()))
        rowOf(withText(root, R.id.tvTitle, "Mary Somerville")).performClick()
        waitFor("details", root) { shown(root, R.id.tvLocation).isNotEmpty() }
        assertEquals(listOf("Wed, Jun 11", "2:00 PM - 2:30 PM BST", "Table 2, Hall B"),
            listOf(R.id.tvDate, R.id.tvTime, R.id.tvLocation).flatMap { texts(shown(root, it).first()) })
    }

    @Test
    fun aMeetingsFollowUpIsRequested() {
        val root = meetingDetails()
        waitFor("follow-up", root) { shown(root, R.id.tvRequestFollowup).isNotEmpty() }
        shown(root, R.id.tvRequestFollowup).single().performClick()
        // Checks the server's flag first, then the button's text on screen.
        waitFor("requested", root) { participation("pa-5")["followupRequested"] == true }
        waitFor("shown as requested", root) { "Follow-up requested" in (shown(root, R.id.tvRequestFollowup).single() as TextView).text.toString() }
    }

    @Test
    fun aRequestedFollowUpIsNotRequestedAgain() {
        val root = meetingDetails()
        waitFor("follow-up", root) { shown(root, R.id.tvRequestFollowup).isNotEmpty() }
        shown(root, R.id.tvRequestFollowup).single().performClick()
        waitFor("shown as requested", root) { "Follow-up requested" in (shown(root, R.id.tvRequestFollowup).single() as TextView).text.toString() }
        // The version is read only after the first request shows as done, so it already includes
        // that request.
        val version = participation("pa-5")["uiVersion"]
        shown(root, R.id.tvRequestFollowup).single().performClick()
        // The second tap gets up to 5 seconds to change the version; the wait's result is ignored
        // because the next line expects no change.
        idleUntil(5_000) { participation("pa-5")["uiVersion"] != version }
        assertEquals(version, participation("pa-5")["uiVersion"])
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun remindingAColleagueOfAComingMeeting() {
        // The meeting is moved well into the future so it counts as coming.
        val meeting = MeetingsRoutes.agendas.single { it["id"] == "ag-3" }
        meeting["time"] = mapOf("timeFrom" to "2099-06-11 14:00:00", "timeTo" to "2099-06-11 14:30:00", "timeZone" to "Europe/London", "timeZoneDisplayStr" to "BST")
        // The colleague's participation is cloned from the user's own participation, with the id
        // pa-c1, an associate link to ep-100, and different participant details.
        val mine = (meeting["participations"] as List<Map<String, Any?>>).single { it["id"] == "pa-5" }
        (meeting["participations"] as MutableList<Map<String, Any?>>) += mine + mapOf("id" to "pa-c1", "associateFor" to "ep-100",
            "eventParticipantAgendaDetail" to mapOf("eventParticipantId" to "ep-101", "norleVikId" to "ep-101", "name" to "Annabella Byron", "jobTitle" to "Analyst"))
        val root = schedule()
        rowOf(withText(root, R.id.tvTitle, "Mary Somerville")).performClick()
        waitFor("remind", root) { shown(root, R.id.mbRemindMeeting).isNotEmpty() }
        shown(root, R.id.mbRemindMeeting).single().performClick()
        // Exactly one reminder, for pa-c1, must be recorded.
        waitFor("reminded", root) { MeetingsRoutes.reminders == listOf("pa-c1") }
    }

    /** My schedule also holds the activity "Engine Workshop", with my participation "pa-9". */
    private fun addWorkshop() {
        // Adds an ACTIVITY agenda ag-9 with one accepted participation, pa-9, for ep-100. Call it
        // before schedule() so the list loads it.
        MeetingsRoutes.agendas += mutableMapOf("agendaType" to "ACTIVITY", "id" to "ag-9", "programId" to "prog-3", "eventId" to "ev-100", "name" to "Engine Workshop",
            "status" to "CONFIRMED", "subTypes" to emptyList<String>(), "description" to "Build a difference engine.", "uiVersion" to 1, "assets" to emptyList<Any>(),
            "time" to mapOf("timeFrom" to "2099-06-12 10:00:00", "timeTo" to "2099-06-12 11:00:00", "timeZone" to "Europe/London", "timeZoneDisplayStr" to "BST"),
            "participations" to listOf(mutableMapOf("id" to "pa-9", "status" to "Accepted", "role" to "PRIMARY", "uiVersion" to 1,
                "eventParticipantAgendaDetail" to mapOf("eventParticipantId" to "ep-100", "norleVikId" to "ep-100", "name" to "Ada Lovelace"))))
    }

    /** The search icon opens the field, and what is typed there narrows my schedule. */
    @Test
    fun searchingMyScheduleNarrowsIt() {
        addWorkshop()
        val search = shown(schedule(), R.id.svScheduleList).single()
        // The list is looked up under the search view's root, which is the same screen.
        val list = shown(search.rootView, R.id.rvScheduleList).single()
        waitFor("both", list) { texts(list).containsAll(listOf("Mary Somerville", "Engine Workshop")) }
        // The field opens first; the lower-case query set below must still match the capitalised
        // workshop name and drop the other entry.
        shown(search, R.id.vOpenSearch).single().performClick()
        (shown(search, R.id.etSearch).single() as EditText).setText("engine")
        waitFor("narrowed", list) { texts(list).let { "Engine Workshop" in it && "Mary Somerville" !in it } }
    }

    @Test
    fun notAttendingAnActivityCancelsIt() {
        addWorkshop()
        val root = schedule()
        rowOf(withText(root, R.id.tvTitle, "Engine Workshop")).performClick()
        waitFor("not attending", root) { shown(root, R.id.tvNotAttending).isNotEmpty() }
        shown(root, R.id.tvNotAttending).single().performClick()
        // Cancelling shows up on the server as the participation's status changing to
        // ParticipantCancelled.
        waitFor("cancelled", root) { participation("pa-9")["status"] == "ParticipantCancelled" }
    }

    @Test
    fun addingAColleagueToAnAcceptedMeeting() {
        val root = requests()
        // The toggle changes the filter until "All" shows, so the accepted meeting is listed as
        // well.
        shown(root, R.id.btnActionableToggle).single().performClick()
        waitFor("all requests", root) { "All" in visibleTexts(root) }
        val meeting = scrollToRow(shown(root, R.id.rvAcceptRejectMeetings).single() as RecyclerView, R.id.tvNamePrimaryParticipant, "Mary Somerville")
        shown(meeting, R.id.llCymeLixLabelContainer).single().performClick()
        waitFor("colleagues", root) { ShadowDialog.getLatestDialog()?.let { shown(it.window!!.decorView, R.id.btnAction).isNotEmpty() } == true }
        val colleagues = dialogRoot()
        // Two colleagues are offered, in this order.
        assertEquals(listOf("Annabella Byron", "Augustus De Morgan"), shown(colleagues, R.id.tvParticipantName).map { (it as TextView).text.toString() })
        shown(colleagues, R.id.btnAction).first().performClick()
        // added lists the ids of ag-3's participations linked to ep-100 as associates.
        @Suppress("UNCHECKED_CAST")
        fun added() = (MeetingsRoutes.agendas.single { it["id"] == "ag-3" }["participations"] as List<Map<String, Any?>>).filter { it["associateFor"] == "ep-100" }.map { it["id"] }
        waitFor("added", colleagues) { added().isNotEmpty() }
        // The expected id joins ep-101 and ag-3, so the first colleague was the one added.
        assertEquals(listOf("pa-ep-101-ag-3"), added())
        // The button turns to "Remove", and a second tap must take the participation away again.
        waitFor("shown as added", colleagues) { (shown(colleagues, R.id.btnAction).first() as TextView).text == "Remove" }
        shown(colleagues, R.id.btnAction).first().performClick()
        waitFor("removed", colleagues) { added().isEmpty() }
    }

    @Test
    fun assigningAMeetingRepAsOrgAdmin() {
        // Opens the app directly at the ASSIGN_MEETING_REP step for ep-100.
        val root = start.timelineStep("ASSIGN_MEETING_REP", "ep-100").window.decorView
        waitFor("meetings", root) { shown(root, R.id.llAssignMeetingRepContainer).isNotEmpty() }
        shown(rowOf(withText(root, R.id.tvNamePrimaryParticipant, "Charles Babbage")), R.id.llAssignMeetingRepContainer).single().performClick()
        waitFor("reps", root) { ShadowDialog.getLatestDialog()?.let { shown(it.window!!.decorView, R.id.btnAction).isNotEmpty() } == true }
        val reps = dialogRoot()
        assertEquals(listOf("Augustus De Morgan"), shown(reps, R.id.tvParticipantName).map { (it as TextView).text.toString() })
        shown(reps, R.id.btnAction).single().performClick()
        // Assigning stores np-102 as meetingRepId on ag-1.
        waitFor("assigned", reps) { MeetingsRoutes.agendas.single { it["id"] == "ag-1" }["meetingRepId"] == "np-102" }
        waitFor("shown as assigned", reps) { (shown(reps, R.id.btnAction).single() as TextView).text == "Unassign" }
        shown(reps, R.id.btnAction).single().performClick()
        // Unassigning must drop the key from the agenda entirely, not just set it to null.
        waitFor("unassigned", reps) { "meetingRepId" !in MeetingsRoutes.agendas.single { it["id"] == "ag-1" } }
    }

    @Test
    fun answeringRequestsAndAcceptingAll() {
        val root = requests()
        // Accepts the row that holds "Charles Babbage", which must change pa-1's status.
        shown(rowOf(withText(root, R.id.tvNamePrimaryParticipant, "Charles Babbage")), R.id.llAcceptButtonContainer).single().performClick()
        waitFor("accepted", root) { participation("pa-1")["status"] == "Accepted" }
        closeMessage(root, "Changes saved")
        waitFor("left the list", root) { shown(root, R.id.tvNamePrimaryParticipant).none { (it as TextView).text == "Charles Babbage" } }
        // After the accepted row leaves the list, the first remaining row is rejected, and that
        // must be pa-3.
        shown(rowOf(shown(root, R.id.tvNamePrimaryParticipant).first()), R.id.llRejectButtonContainer).single().performClick()
        waitFor("rejected", root) { participation("pa-3")["status"] == "Rejected" }
        closeMessage(root, "Changes saved")
        // Accept all asks for confirmation; pa-7 turning Accepted shows that the remaining request
        // was answered.
        clickAndConfirm(shown(root, R.id.btnAcceptAll).single())
        waitFor("all accepted", root) { participation("pa-7")["status"] == "Accepted" }
    }

    @Test
    fun aRequestsDetailsShowItsQuestions() {
        val root = requests()
        val list = shown(root, R.id.rvAcceptRejectMeetings).single() as RecyclerView
        // The last row holds the details label, so the list scrolls there first.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor("calvelor row", root) { shown(root, R.id.tvShowDetailsLabel).isNotEmpty() }
        shown(root, R.id.tvShowDetailsLabel).single().performClick()
        waitFor("details sheet", root) { ShadowDialog.getLatestDialog()?.let { shown(it.window!!.decorView, R.id.tvAcceptRejectSuggestedQuestions).isNotEmpty() } == true }
        // The questions are joined with blank lines and end with a newline; take(4) also checks
        // the tentative count and the first tentative name.
        assertEquals(listOf("Suggested questions", "Can an engine compose?\n\nWhat limits the engine?\n", "Tentative participants (2)", "Grace Hopper"),
            visibleTexts(dialogRoot()).take(4))
    }

    @Test
    fun editingMyAvailabilitySavesTheSlots() {
        val root = dashboard()
        programAction(root, "My availability")
        waitFor("availability", root) { shown(root, R.id.cbSlot).isNotEmpty() }
        // Taps the slot's row rather than the checkbox, then waits for the box to become checked.
        rowOf(withText(root, R.id.cbSlot, "9:30 am - 10:00 am BST")).performClick()
        waitFor("picked", root) { (withText(root, R.id.cbSlot, "9:30 am - 10:00 am BST") as android.widget.CheckBox).isChecked }
        shown(root, R.id.btnSave).single().performClick()
        // The save counts as done once the participant's uiVersion reaches 2.
        waitFor("saved", root) { AvailabilityRoutes.participants.getValue("pp-1001")["uiVersion"] == 2 }
        // The slots of every session are flattened, so the expected map checks each slot's
        // selected flag, including slots that weren't tapped.
        @Suppress("UNCHECKED_CAST")
        val slots = (AvailabilityRoutes.participants.getValue("pp-1001")["timeSessions"] as List<Map<String, Any?>>).flatMap { it["timeSlots"] as List<Map<String, Any?>> }
        assertEquals(mapOf("slot-1" to true, "slot-2" to true, "slot-3" to false), slots.associate { it["id"] to it["selected"] })
    }

    /** A meeting rep count too long for a number turns Apply off instead of stopping the app. */
    @Test
    fun aTooLongMeetingRepCountTurnsApplyOff() {
        @Suppress("UNCHECKED_CAST")
        val program = (AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        // Replaces the program actions with a single MEETING_REP_AVAILABILITY action, so the
        // dashboard offers that screen.
        program["programActions"] = listOf(mapOf("dashboardActionType" to "MEETING_REP_AVAILABILITY", "displayOrder" to 1, "entityId" to "org-1", "metadata" to emptyMap<String, Any>()))
        val root = dashboard()
        programAction(root, "Meeting rep availability")
        waitFor("rep count", root) { shown(root, R.id.etMeetingRepCount).isNotEmpty() }
        val count = shown(root, R.id.etMeetingRepCount).single() as EditText
        val apply = shown(root, R.id.tvMeetingRepApply).single()
        // A count of 2 must turn Apply on before the long value is tried.
        count.setText("2")
        waitFor("apply on", root) { apply.isEnabled }
        // This value has 11 digits, more than Int.MAX_VALUE (2147483647) can hold; the check runs
        // with no wait, so Apply must turn off as soon as the text is set.
        count.setText("12345678901")
        assertEquals(false, apply.isEnabled)
    }

    /** The nodes of the shown Compose roots, laid out first as a frame would (Robolectric draws none, and lazy items come with layout). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeNodes(root: View): List<SemanticsNode> = buildList {
        // Hidden subtrees are skipped. Each Compose root is measured and laid out first, because
        // lazy items only exist after layout. Its unmerged semantics tree is then read, so text
        // nodes inside clickable parents are listed too.
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); addAll(v.semanticsOwner.getAllSemanticsNodes(false)) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    /**
     * Joins all of a node's text parts with commas, gives an empty string if it has none, and
     * turns the narrow spaces into plain ones.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty().replace(Regex("[\u00A0\u202F]"), " ")

    /** Taps the Compose element whose text passes [match], or its nearest clickable parent. */
    private fun composeClick(root: View, match: (String) -> Boolean) {
        // When nothing matches, the error lists the text of every node.
        var node: SemanticsNode? = composeNodes(root).firstOrNull { match(it.text()) } ?: error("no ${composeNodes(root).map { it.text() }}")
        // Climbs up to the nearest ancestor that has an OnClick action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // !! fails if no ancestor is clickable; the click action is invoked directly, since
        // Robolectric draws nothing to tap.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun bookingAMeetingWithAnExhibitor() {
        // The program's timeline at the step of adding meetings with exhibitors to my schedule.
        @Suppress("UNCHECKED_CAST")
        val program = (AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        // Replaces the timeline with one ADD_TO_SCHEDULE_BY_ATTENDEE step for pp-1001, so the
        // dashboard shows the step for booking meetings with exhibitors.
        program["timelineActions"] = listOf(mapOf("displayOrder" to 1, "actions" to listOf(mapOf("dashboardActionType" to "ADD_TO_SCHEDULE_BY_ATTENDEE",
            "displayOrder" to 1, "appliesTo" to "MEETING_PARTICIPANT", "metadata" to emptyMap<String, Any>(), "activityStatus" to "NOT_COMPLETED",
            "activityAction" to "VIEW", "entityId" to "pp-1001", "stateStatus" to "ON_GOING", "time" to mapOf("timeFrom" to "2025-06-02 09:00:00",
            "timeTo" to "2025-06-30 18:00:00", "timeZone" to "Europe/London", "timeZoneDisplayStr" to "BST")))))
        val root = dashboard()
        timelineAction(root, "Book meetings with exhibitors")
        waitFor("exhibitors", root) { shown(root, R.id.mbAddToSchedule).isNotEmpty() }
        // Opens the first exhibitor's booking screen, which is built with Compose.
        shown(root, R.id.mbAddToSchedule).first().performClick()
        // The slots screen counts as ready once a "Tue" day node exists; if it never appears, the
        // error lists all node texts.
        check(idleUntil(60_000) { composeNodes(root).any { it.text() == "Tue" } }) { "slots: " + composeNodes(root).map { it.text() } }
        composeClick(root) { it == "Tue" }
        // Choosing the day brings up its slots, and the first slot starting at 2:30 is picked.
        waitFor("second day", root) { composeNodes(root).any { it.text().startsWith("2:30") } }
        composeClick(root) { it.startsWith("2:30") }
        // The summary line must name the chosen day and slot before the booking is confirmed.
        waitFor("slot picked", root) { composeNodes(root).any { it.text() == "Your meeting will be on Tue, Jun 11, 2:30 PM - 3:00 PM BST" } }
        composeClick(root) { it == "Add to my schedule" }
        // Two stored agendas are expected, with the booking being the last one.
        waitFor("booked", root) { AddToScheduleRoutes.agendas.size == 2 }
        val stored = AddToScheduleRoutes.agendas.last()
        // The booking must carry the chosen slot, the meeting participant and the exhibitor's
        // organisation id.
        assertEquals(listOf("mslot-5", "pp-1001", "po-22"), listOf(stored["timeSlotId"], stored["norleVikId"], stored["programOrganizationId"]))
        waitFor("back on the list", root) { "You have scheduled a meeting" in texts(root) }
        // The filter keeps only the exhibitor name and the booking lines, so their order on screen
        // is checked too.
        assertEquals(listOf("Compiler Works", "You have scheduled a meeting", "Tue, Jun 11", "2:30 PM - 3:00 PM BST"),
            texts(root).filter { it == "Compiler Works" || it == "You have scheduled a meeting" || it.contains("Jun 11") || it.startsWith("2:30") })
    }
}
