package com.norrovan.selections.ui

import android.view.View
import android.view.ViewGroup
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.views.SearchView
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.SelectionsRoutes

/**
 * The matchmaking recipient list, opened from the "request meetings" step of the
 * dashboard's program timeline, and its filter screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1280dp")
class SelectionRecipientListFragmentTest {
    @get:Rule val start = AppStartRule()

    /** Idles until [done], or fails with [what], the views shown under [root] and the last calls the server received. */
    private fun waitFor(root: View, what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        if (!idleUntil(timeoutMs, done)) throw AssertionError("$what; shown:\n${dump(root)}\ndialog: ${org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let(::visibleTexts)}" +
            "\nlog: ${org.robolectric.shadows.ShadowLog.getLogs().filter { it.type >= android.util.Log.WARN }.takeLast(6).map { it.tag + ": " + it.msg + " " + it.throwable?.toString() + " " + it.throwable?.stackTrace?.take(6)?.joinToString() }}" +
            "\ncalls: ${start.servers.server.received.takeLast(8).map { it.method + " " + it.path + " " + it.bytes.decodeToString().take(300) }}")
    }

    private fun dump(v: View, depth: Int = 0): String = if (!v.isShown) "" else "  ".repeat(depth) + v.javaClass.simpleName + " " +
        (if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else "") +
        ((v as? android.widget.TextView)?.text?.let { " '$it'" } ?: "") + " [${v.width}x${v.height}]\n" +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { dump(g.getChildAt(it), depth + 1) } } ?: "")
    private val people = listOf("Augusta King", "Grace Hopper", "Charles Babbage", "Mary Somerville", "Alan Turing")

    /** Ada (np-1001 in prog-1) taps the on-going "request meetings" step: the recipient list, once it shows. */
    private fun recipientList(): View {
        val root = start.timelineStep("REQUEST_BY_PARTICIPANT").window.decorView
        waitFor(root, "recipients", 60_000) { names(root).isNotEmpty() }
        return root
    }

    /** The people the recipient list shows, in order. */
    private fun names(root: View) = shown(root, R.id.rvSelectionsList).flatMap { visibleTexts(it) }.filter { it in people }

    /** The row of the list [id] under [root] that shows [text]. */
    private fun row(root: View, id: Int, text: String): View =
        (shown(root, id).single() as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt).first { text in visibleTexts(it) } }

    @Test
    fun tappingInterestedOnAReceivedRequestOptsIn() {
        val root = recipientList()
        shown(row(root, R.id.rvSelectionsList, "Grace Hopper"), R.id.llInterestedButtonContainer).single().performClick()
        val request = { SelectionsRoutes.selections.singleOrNull { it["senderId"] == "np-1001" } }
        waitFor(root, "requested", 60_000) { request() != null }
        assertEquals(listOf("OPT_IN", "np-1002", "INTERESTED"), listOf(request()!!["type"], request()!!["recipientId"], request()!!["interestLevel"]))
    }

    /** Tapping Interested marks it on Grace Hopper's row, which stays in place rather than being removed and added again. */
    @Test
    fun tappingInterestedMarksItOnTheSameRow() {
        val root = recipientList()
        val list = shown(root, R.id.rvSelectionsList).single() as androidx.recyclerview.widget.RecyclerView
        val before = row(root, R.id.rvSelectionsList, "Grace Hopper")
        shown(before, R.id.llInterestedButtonContainer).single().performClick()
        waitFor(root, "marked", 60_000) { !list.isAnimating && shown(row(root, R.id.rvSelectionsList, "Grace Hopper"), R.id.mrbInterested).any { (it as android.widget.RadioButton).isChecked } }
        assertSame(before, row(root, R.id.rvSelectionsList, "Grace Hopper"))
    }

    /** A search that matches none of the people asks once and shows the empty panel. */
    @Test
    fun aSearchWithNoMatchAsksOnce() {
        val root = recipientList()
        (shown(root, R.id.svSelections).single() as SearchView).etSearch.setText("nobody")
        val asked = { start.servers.server.received.count { it.path == "selection/findRecipientListBySearchCriteria" && it.json()["freeText"] == "nobody" } }
        waitFor(root, "empty", 60_000) { "No results found" in visibleTexts(root) }
        assertFalse("asked ${asked()} times", idleUntil(3_000) { asked() > 1 })
    }

    /** Filters, then Filters on the saved lists: on the filter screen, Sector → Engineering, then Apply. */
    private fun filteredToEngineering(): View {
        val root = recipientList()
        shown(root, R.id.clSelectionsBottomBarFilters).single().performClick()
        waitFor(root, "saved lists", 60_000) { shown(root, R.id.btnFilters).isNotEmpty() }
        shown(root, R.id.btnFilters).single().performClick()
        waitFor(root, "filter screen", 60_000) { shown(root, R.id.rvSelectionSections).any { "Sector" in visibleTexts(it) } }
        row(root, R.id.rvSelectionSections, "Sector").performClick()
        waitFor(root, "sector options") { shown(root, R.id.rvSelectionSectionOptions).any { "Engineering" in visibleTexts(it) } }
        row(root, R.id.rvSelectionSectionOptions, "Engineering").findViewById<View>(R.id.clSelectionFilterContainer).performClick()
        waitFor(root, "one filter") { shown(root, R.id.tvSelectionFilterScreenSelectedFilterCount).isNotEmpty() }
        shown(root, R.id.clSelectionFilterApplyContainer).single().performClick()
        waitFor(root, "narrowed", 60_000) { shown(root, R.id.rvSelectionSections).isEmpty() && names(root) == listOf("Grace Hopper", "Charles Babbage") }
        return root
    }

    @Test
    fun pickingASectorOnTheFilterScreenNarrowsTheList() {
        filteredToEngineering()
        assertEquals(mapOf("key" to "sector", "value" to "engineering", "matchType" to "EQUALS"), start.servers.server.received
            .last { it.path == "selection/findRecipientListBySearchCriteria" }.json()["secondaryFilterCriteria"])
    }

    /** The narrowed list's Save, the name "Builders", Save: the list, once it shows under that name. */
    private fun savedAsBuilders(): View {
        val root = filteredToEngineering()
        shown(root, R.id.tvSaveView).single().performClick()
        waitFor(root, "save form") { shown(root, R.id.etCreateSavedView).isNotEmpty() }
        (shown(root, R.id.etCreateSavedView).single() as android.widget.EditText).setText("Builders")
        shown(root, R.id.tvSaveCreateSavedView).single().performClick()
        waitFor(root, "named list", 60_000) { shown(root, R.id.tvInfo).any { visibleTexts(it).single().startsWith("Builders\u00a0(2)") } }
        return root
    }

    /** The narrowed list's Save, a name, Save: the server keeps the list with its filter, and the list shows under that name. */
    @Test
    fun savingTheNarrowedListKeepsItOnTheServer() {
        savedAsBuilders()
        val saved = SelectionsRoutes.savedSearches.single { it["name"] == "Builders" }
        assertEquals(listOf("np-1001", mapOf("key" to "sector", "value" to "engineering", "matchType" to "EQUALS")), listOf(saved["norleVikId"], saved["secondaryFilterCriteria"]))
    }

    /** The list's Filters: the saved lists, once they show "Builders". */
    private fun savedLists(root: View) {
        shown(root, R.id.clSelectionsBottomBarFilters).single().performClick()
        waitFor(root, "saved lists", 60_000) { shown(root, R.id.rlSavedViews).any { "Builders" in visibleTexts(it) } }
    }

    /** The ⋮ menu of the saved list [name], then its item [item]. */
    private fun menu(root: View, name: String, item: String) {
        shown(row(root, R.id.rlSavedViews, name), R.id.ivSavedListItemContextMenu).single().performClick()
        val popup = { shadowOf(start.application).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        waitFor(root, "menu") { popup() != null }
        (popup() as ViewGroup).let { m -> (0 until m.childCount).map(m::getChildAt) }.single { item in visibleTexts(it) }.performClick()
    }

    /** ⋮ Edit renames "Builders" and ⋮ Delete, Yes, removes it, on the server and on the saved lists. */
    @Test
    fun renamingThenDeletingASavedList() {
        val root = savedAsBuilders()
        savedLists(root)
        menu(root, "Builders", "Edit")
        waitFor(root, "edit form") { shown(root, R.id.etCreateSavedView).isNotEmpty() }
        (shown(root, R.id.etCreateSavedView).single() as android.widget.EditText).setText("Makers")
        shown(root, R.id.tvSaveCreateSavedView).single().performClick()
        val mine = { SelectionsRoutes.savedSearches.filter { it["norleVikId"] == "np-1001" }.map { it["name"] } }
        waitFor(root, "renamed", 60_000) { mine() == listOf("Makers") && shown(root, R.id.rlSavedViews).any { "Makers" in visibleTexts(it) } }
        menu(root, "Makers", "Delete")
        waitFor(root, "confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonPositive).performClick()
        waitFor(root, "deleted", 60_000) { mine().isEmpty() && shown(root, R.id.rlSavedViews).none { "Makers" in visibleTexts(it) } }
    }

    /** After a reset, Filters shows the saved lists; applying "Builders" narrows the list again. */
    @Test
    fun applyingASavedListNarrowsTheList() {
        val root = savedAsBuilders()
        shown(root, R.id.tvResetFilters).single().performClick()
        waitFor(root, "reset", 60_000) { names(root).size == 5 }
        savedLists(root)
        shown(row(root, R.id.rlSavedViews, "Builders"), R.id.mbSavedListApply).single().performClick()
        waitFor(root, "applied", 60_000) { shown(root, R.id.rlSavedViews).isEmpty() && names(root) == listOf("Grace Hopper", "Charles Babbage") }
    }
}
