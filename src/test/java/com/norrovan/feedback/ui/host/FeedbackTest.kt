/*
 * Runs the dashboard's feedback card end to end and checks what the server stores. The test opens
 * the form, picks an option in the single-select dialog, types a comment, saves, and then reads
 * the answer ReimbursementRoutes recorded. Each step waits with idleUntil for the view the
 * previous step produces, so the dialog must exist before its option is clicked and the chosen
 * value must show before the text is typed. The final check maps the saved profile entries from id
 * to value.
 */
package com.norrovan.feedback.ui.host

import android.widget.EditText
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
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
import stubserver.ReimbursementRoutes

/** The event's feedback form, opened from the dashboard's feedback card, answered and submitted. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FeedbackTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun theEventFormIsAnsweredAndSubmitted() {
        val root = start.mainScreen().window.decorView
        // single() fails if the feedback card is missing or shown more than once.
        shown(root, R.id.tvFeedbackActionMain).single().performClick()
        assertTrue("form", idleUntil(60_000) { shown(root, R.id.tvFormTitle).isNotEmpty() })
        assertEquals(listOf("Feedback", "1 / 1", "Event feedback"), listOf(R.id.tvScreenTitle, R.id.tvCounter, R.id.tvFormTitle).map { (shown(root, it).first() as TextView).text.toString() })

        shown(root, R.id.singleSelectOption).single().performClick()
        // Waits until the latest dialog is the options list, recognised by its text Good.
        assertTrue("options", idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it).contains("Good") } == true })
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        // The options reuse the id singleSelectOption that the form's own field has, so they are
        // searched only inside the dialog's view.
        shown(options, R.id.singleSelectOption).first().performClick() // "Good"
        // The failure message carries the dialog's texts, so a failed wait shows what was offered.
        assertTrue("answered: ${visibleTexts(options)}", idleUntil(60_000) { shown(root, R.id.tvValue).any { (it as TextView).text.toString() == "Good" } })
        (shown(root, R.id.etTextbox).single() as EditText).apply { requestFocus(); setText("More coffee") } // typed into the focused field
        shown(root, R.id.btnSave).single().performClick()

        // feedbackAnswers gains an entry once the server route has received the submission.
        assertTrue("saved", idleUntil(30_000) { ReimbursementRoutes.feedbackAnswers.isNotEmpty() })
        val saved = ReimbursementRoutes.feedbackAnswers.single()
        assertEquals("ff-event", saved["feedbackFormId"])
        // The shown option Good is stored as GOOD; keying entries by id means their order in the
        // list does not matter.
        assertEquals(mapOf("rating" to "GOOD", "comment" to "More coffee"), (saved["profile"] as List<*>).associate { (it as Map<*, *>)["id"] to it["value"] })
    }
}
