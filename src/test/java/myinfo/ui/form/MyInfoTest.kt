/*
 * Tests the "My info" form under Robolectric, reached the way a user would through More. myInfo
 * starts the main screen, saves a PRIMARY log-in for Ada and taps through More to the form. It
 * also sets main, so every test must call it before using main. field finds a form row by its
 * label, type writes into that row's single EditText, and all flattens a view tree for searching
 * dialogs and rows. Each test then checks the stub's stored profile in ProfileRoutes.profiles. Its
 * uiVersion starts at 1 and becomes 2 on a save.
 */
package myinfo.ui.form

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.event.model.AuthToken
import app.event.model.ParticipantRole
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.classes.LoginParticipantData
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.ProfileRoutes

/** "My info", opened from the More screen, its fields filled through their views and saved. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MyInfoTest {
    @get:Rule val start = AppStartRule()
    /**
     * lateinit: reading it before myInfo runs throws UninitializedPropertyAccessException.
     */
    private lateinit var main: com.norrovan.feature.main.MainActivity

    /** Ada (a PRIMARY participant, as her log-in says) opens More, scrolls to "My information" and taps it: the form of her role shows. */
    private fun myInfo(): View {
        main = start.mainScreen()
        // The saved role decides which form the participant gets, so it is stored before More is
        // opened.
        start.application.appDataStore.saveLogin(AuthToken("t-1"), LoginParticipantData("lp-1001", listOf(ParticipantRole.PRIMARY)))
        val root = main.window.decorView
        shown(root, R.id.ivProfileImage).last().performClick()
        // More's list is filled asynchronously; the wait lasts until it has at least one row.
        assertTrue("more", idleUntil(60_000) { shown(root, R.id.rvItems).any { (it as ViewGroup).childCount > 0 } })
        val items = shown(root, R.id.rvItems).single() as RecyclerView
        // A RecyclerView only has child views for rows on screen, and "My information" sits toward
        // the end, so the list scrolls to its last item first.
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        assertTrue("scrolled", idleUntil { rows(items).any { "My information" in visibleTexts(it) } })
        rows(items).single { "My information" in visibleTexts(it) }.performClick()
        assertTrue("form", idleUntil(60_000) { shown(root, R.id.llDynamicFormFormContainer).any { (it as ViewGroup).childCount > 0 } })
        return root
    }

    /**
     * Only the attached child views are returned, not every adapter item.
     */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The field of the form whose label starts with [label]. */
    private fun field(root: View, label: String): View =
        rows(shown(root, R.id.llDynamicFormFormContainer).single() as ViewGroup).single { visibleTexts(it).firstOrNull()?.startsWith(label) == true }

    /**
     * Focus is taken before the text is set, as a user typing would; single throws unless the row
     * holds exactly one EditText.
     */
    private fun type(root: View, label: String, text: String) = all(field(root, label)).filterIsInstance<EditText>().single().run {
        requestFocus()
        setText(text)
    }

    /**
     * Pre-order, depth first: a group with children a and b gives [group, a, b].
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aChangedAnswerIsSavedToTheServerAndStaysShown() {
        val root = myInfo()
        assertEquals("My info", (shown(root, R.id.tvMyInfoHostTitle).single() as TextView).text.toString())
        assertEquals(listOf("Job title", "Head of Research"), visibleTexts(field(root, "Job title")))
        type(root, "Job title", "Countess")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.profiles.getValue("rp-1001")
        // The save is asynchronous, so the test polls until the stored version rises from 1 to 2.
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        // Answers are keyed by the field's id, not its label.
        assertEquals("Countess", stored.answers["jobTitle"])
        assertEquals(listOf("Job title", "Countess"), visibleTexts(field(root, "Job title")))
    }

    @Test
    fun aSaveOverANewerVersionShowsTheServersRefusal() {
        val root = myInfo()
        type(root, "Job title", "Mathematician")
        // Raising the stored version before the save makes the form's version stale.
        ProfileRoutes.profiles.getValue("rp-1001").uiVersion = 2 // saved meanwhile elsewhere
        shown(root, R.id.btnSave).single().performClick()
        // The dialog counts only once it is showing and has text, so an empty window still being
        // built does not pass.
        assertTrue("error shown", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.let { it.isShowing && visibleTexts(it.window!!.decorView).isNotEmpty() } == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Something went wrong. Please try again.", "OK"), visibleTexts(dialog))
        // The OK button is found by its text among the shown TextViews of the dialog's tree.
        all(dialog).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "OK" }.performClick()
        assertTrue("dismissed", idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true })
        // The refused save leaves the stored answer as it was.
        assertEquals("Head of Research", ProfileRoutes.profiles.getValue("rp-1001").answers["jobTitle"])
    }

    /** With an unsaved change one back asks, the system's or the toolbar's arrow: No stays, Yes leaves without saving. */
    @Test
    fun oneBackWithAnUnsavedChangeAsks() {
        val root = myInfo()
        type(root, "Job title", "Countess")
        fun asked() = idleUntil(30_000) { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Your changes will be lost. Leave anyway?" in visibleTexts(it.window!!.decorView) } == true }
        fun answer(text: String) = all(ShadowDialog.getLatestDialog().window!!.decorView).single { it is TextView && it.isShown && it.text.toString() == text }.performClick()
        // Sends a system back through the activity's dispatcher.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue("asked", asked())
        answer("No")
        assertTrue("stays", idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true })
        assertEquals(listOf("Job title", "Countess"), visibleTexts(field(root, "Job title")))
        shown(root, R.id.ivMyInfoHost).single().performClick()
        assertTrue("asked again", asked())
        answer("Yes")
        assertTrue("left", idleUntil(30_000) { shown(root, R.id.tvMyInfoHostTitle).isEmpty() && ShadowDialog.getLatestDialog()?.isShowing != true })
        // Version 1 and the old answer prove that leaving saved nothing.
        assertEquals(1 to "Head of Research", ProfileRoutes.profiles.getValue("rp-1001").let { it.uiVersion to it.answers["jobTitle"] })
    }

    /** A date from the picker and an option from the option list, both saved. */
    @Test
    fun aDateAndAnOptionArePickedAndSaved() {
        val root = myInfo()
        all(field(root, "Arrival date")).single { it.id == R.id.tvValue }.performClick()
        assertTrue("date picker", idleUntil(30_000) { ShadowDialog.getLatestDialog() is DatePickerDialog })
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from 0, so (2025, 5, 10) is 10 June 2025, shown as "10 Jun
            // 2025" and stored as "2025-06-10 00:00:00".
            updateDate(2025, 5, 10)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertTrue("date shown", idleUntil { visibleTexts(field(root, "Arrival date")).last() == "10 Jun 2025" })

        shown(field(root, "Country"), R.id.singleSelectOption).single().performClick()
        assertTrue("options", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.let { "Germany" in visibleTexts(it.window!!.decorView) } == true })
        val options = ShadowDialog.getLatestDialog().window!!.decorView.let { shown(it, R.id.rvOptions).single() as ViewGroup }
        // Taps the first option view inside the Germany row of the option list.
        all(rows(options).single { "Germany" in visibleTexts(it) }).first { it.id == R.id.singleSelectOption }.performClick()
        assertTrue("picked", idleUntil(30_000) { "Germany" in visibleTexts(field(root, "Country")) })

        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.profiles.getValue("rp-1001")
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        // The country is stored as its code, "DE", while the form shows the name.
        assertEquals(listOf("DE", "2025-06-10 00:00:00"), listOf(stored.answers["country"], stored.answers["arrival"]))
    }

    /** The screen made again (a rotation) while the date picker is open: the picker, with no field to take its date, closes. */
    @Test
    fun theScreenMadeAgainWhileTheDatePickerIsOpenClosesIt() {
        val root = myInfo()
        all(field(root, "Arrival date")).single { it.id == R.id.tvValue }.performClick()
        assertTrue("date picker", idleUntil(30_000) { ShadowDialog.getLatestDialog() is DatePickerDialog })
        // recreate replaces the activity; idling the main looper runs the pending lifecycle steps.
        main.recreate()
        ShadowLooper.idleMainLooper()
        // The new activity is the single resumed MainActivity, since the old instance is
        // destroyed.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<com.norrovan.feature.main.MainActivity>().single()
        // The picker's fragment is tagged "DatePicker"; its absence means it closed.
        assertTrue("picker closed", idleUntil { again.supportFragmentManager.findFragmentByTag("DatePicker") == null })
    }
}
