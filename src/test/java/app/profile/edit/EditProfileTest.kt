/*
 * Drives the organisation and personal profile screens reached from the dashboard, and checks both
 * the screen and the state kept by the stub ProfileRoutes and AgendaRoutes. Most tests begin with
 * orgProfile, which taps the last timeline action button and waits for the form. Saving that form
 * leads to the product list, where the add, edit, delete and retry flows run. Some tests change
 * the stub server's shared data before the screen opens, so the app loads the altered data. A save
 * counts as done when the stored profile's uiVersion reaches 2.
 */
package app.profile.edit

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.allViews
import com.norrovan.testing.editTexts
import com.norrovan.testing.formField
import com.norrovan.testing.formShown
import com.norrovan.testing.typeInto
import com.norrovan.testing.idleUntil
import com.norrovan.testing.pickFile
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.AgendaRoutes
import stubserver.ProfileRoutes
import stubserver.StubServer
import java.io.File

/** Profiles opened from the program card of Ada's event dashboard. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileTest {
    @get:Rule val start = AppStartRule()
    /**
     * orgProfile sets this, and addProduct reads it for the cache directory and the file pick, so
     * addProduct only works after orgProfile has run.
     */
    private lateinit var main: Activity

    /** The program card's timeline: its last step, "complete your organisation's profile", opens the organisation's profile and products. */
    private fun orgProfile(): View {
        main = start.mainScreen()
        val root = main.window.decorView
        // The wait only needs at least one action button; last() then relies on the wanted step
        // being laid out last.
        assertTrue("timeline", idleUntil(60_000) { shown(root, R.id.viewActionButton).isNotEmpty() })
        shown(root, R.id.viewActionButton).last().performClick()
        // formShown returns whether the dynamic form appeared, and assertTrue fails with "org
        // form" if it didn't.
        assertTrue("org form", formShown(root))
        return root
    }

    @Test
    fun theOrganisationsProfileIsSavedAndItsProductsFollow() {
        val root = orgProfile()
        typeInto(root, "Organisation name", "Ada Robotics Ltd")
        shown(root, R.id.btnSave).single().performClick()
        // getValue takes the object stored at this moment, and the wait below reads its uiVersion
        // on each poll. This relies on the save updating that same object rather than replacing
        // it.
        val stored = ProfileRoutes.editProfiles.getValue("orgMeeting").getValue("org-1")
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        assertEquals("Ada Robotics Ltd", stored.answers["orgName"])
        // After the save, the screen shows the confirmation text and then the product list, which
        // holds the one seeded product.
        assertTrue("Changes saved", idleUntil(30_000) { "Changes saved" in visibleTexts(root) })
        assertTrue("products", idleUntil(30_000) { shown(root, R.id.tvProductName).isNotEmpty() })
        assertEquals(listOf("Sorting arm"), shown(root, R.id.tvProductName).map { (it as TextView).text.toString() })
    }

    /** Tapping the organisation's web address to edit it keeps the address. */
    @Test
    fun aTapOnTheWebsiteKeepsIt() {
        val root = orgProfile()
        // Focusing and clicking the field mimic a user tapping the website; the save below must
        // still send the seeded address unchanged.
        editTexts(formField(root, "Website")).single().run {
            requestFocus()
            performClick()
        }
        typeInto(root, "Organisation name", "Ada Robotics Ltd")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.editProfiles.getValue("orgMeeting").getValue("org-1")
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        assertEquals("https://ada.example", stored.answers["website"])
    }

    @Test
    fun aListedProductIsEditedAndSaved() {
        val root = orgProfile()
        // Saving the organisation form without changes is the step that brings up the product
        // list.
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("products", idleUntil(30_000) { shown(root, R.id.tvProductName).isNotEmpty() })
        assertEquals(listOf("Sorting arm"), shown(root, R.id.tvProductName).map { (it as TextView).text.toString() })
        shown(root, R.id.ivEdit).single().performClick()
        // The product form counts as open only once its container shows the current product name,
        // which means the existing answers are loaded.
        assertTrue("product form", idleUntil(60_000) { shown(root, R.id.llDynamicFormFormContainer).any { "Sorting arm" in visibleTexts(it) } })
        typeInto(root, "Product name", "Sorting arm II")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.products.getValue("org-1").single().profile
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        assertEquals("Sorting arm II", stored.answers["productName"])
        // drop(1) skips the field's label. What remains is the value and a character counter:
        // "Sorting arm II" has 14 characters, so the counter reads 14/80.
        assertEquals(listOf("Sorting arm II", "14/80"), visibleTexts(formField(root, "Product name")).drop(1))
        // Both must hold at once: no form container still shows the new name, and the list holds
        // exactly the renamed product.
        assertTrue("form closed, product list", idleUntil(30_000) {
            shown(root, R.id.llDynamicFormFormContainer).none { "Sorting arm II" in visibleTexts(it) } &&
                shown(root, R.id.tvProductName).map { (it as TextView).text.toString() } == listOf("Sorting arm II") })
    }

    private fun productNames(root: View) = shown(root, R.id.tvProductName).map { (it as TextView).text.toString() }

    /** The organisation's products that the shown list holds. */
    private fun listed(root: View) = (shown(root, R.id.rvProducts).singleOrNull() as RecyclerView?)?.adapter?.itemCount

    /** The organisation's profile saved, its product list's "Add more" opens the product form: [name] is filled in, with an image when [image], and saved. */
    private fun addProduct(root: View, name: String, image: Boolean) {
        // Callers must have saved the organisation form first, because "Add more" only appears
        // with the product list.
        assertTrue("add more", idleUntil(30_000) { shown(root, R.id.btAddProduct).isNotEmpty() })
        shown(root, R.id.btAddProduct).single().performClick()
        // The label has a no-break space and an asterisk, which is how the form marks a required
        // field; the test matches that exact text.
        assertTrue("product form", idleUntil(60_000) { shown(root, R.id.llDynamicFormFormContainer).any { "Product name\u00a0*" in visibleTexts(it) } })
        typeInto(root, "Product name", name)
        typeInto(root, "Description", "Made by Ada Robotics")
        if (image) {
            // Counting the assets first lets the wait below notice one new upload, whatever
            // earlier tests or steps stored.
            val assets = ProfileRoutes.assets.size
            // The camera permission is granted through Robolectric's shadow application before the
            // image field is tapped.
            shadowOf(start.application).grantPermissions(Manifest.permission.CAMERA)
            shown(formField(root, "Image"), R.id.clSingleImage).single().performClick()
            // An 8 by 4 PNG, named after the product, is written to the cache directory and fed to
            // pickFile through the updatePhoto option.
            pickFile(main, R.id.updatePhoto, "image/*", File(main.cacheDir, "$name.png").apply {
                outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            })
            // Both must hold: the server gained an asset, and the form shows the image view for
            // it.
            assertTrue("uploaded", idleUntil(60_000) { ProfileRoutes.assets.size > assets && shown(formField(root, "Image"), R.id.ivImage).isNotEmpty() })
        }
        // The save is tapped without waiting, so callers wait on the product count that follows.
        shown(root, R.id.btnSave).single().performClick()
    }

    /** A product added, then "Add more" again in the same visit: both join the list. */
    @Test
    fun twoProductsAddedOneAfterTheOtherBothShow() {
        // Collects uncaught exceptions on this thread so the last assertion can report them.
        val thrown = mutableListOf<Throwable>() // on the main thread, which ends the app on a device
        // Wraps the thread's current handler: each exception is recorded first and then still
        // passed to the original handler.
        Thread.currentThread().run { val crash = uncaughtExceptionHandler; setUncaughtExceptionHandler { t, e -> thrown += e; crash.uncaughtException(t, e) } }
        val root = orgProfile()
        shown(root, R.id.btnSave).single().performClick()
        addProduct(root, "Packing robot", image = true)
        // listed counts adapter items: the one seeded product plus the new one makes 2, and the
        // second addition makes 3.
        assertTrue("first", idleUntil(30_000) { listed(root) == 2 })
        addProduct(root, "Label printer", image = true)
        assertTrue("second", idleUntil(30_000) { listed(root) == 3 })
        (shown(root, R.id.rvProducts).single() as RecyclerView).scrollToPosition(2)
        // productNames reads only shown views, so the list is first scrolled to position 2 to
        // bring the third row on screen.
        assertTrue("last shown", idleUntil { "Label printer" in productNames(root) })
        // The server-side order must match the order of addition, after the seeded product.
        assertEquals(listOf("Sorting arm", "Packing robot", "Label printer"), ProfileRoutes.products.getValue("org-1").map { it.profile.answers["productName"] })
        assertEquals(emptyList<Throwable>(), thrown)
    }

    /** Two of three products removed one after the other in the same visit: only the third stays listed. */
    @Test
    fun twoProductsRemovedOneAfterTheOtherStayGone() {
        // This list is the stub's live product list for org-1, so appending here seeds the data
        // and the later size checks read server state.
        val products = ProfileRoutes.products.getValue("org-1")
        // Copies the first product's answers with a new productName. The ids come from i + 2, so
        // index 0 gives prod-2 and index 1 gives prod-3, each at uiVersion 1.
        listOf("Packing robot", "Label printer").forEachIndexed { i, name ->
            products += ProfileRoutes.Product("prod-${i + 2}", "prog-1", ProfileRoutes.Profile((products[0].profile.answers + ("productName" to name)).toMutableMap(), 1))
        }
        val root = orgProfile()
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("products", idleUntil(30_000) { listed(root) == 3 })
        // Each round deletes the first shown row, confirms, and waits for both the server and the
        // list to drop: 3 to 2, then 2 to 1.
        for (left in listOf(2, 1)) {
            shown(root, R.id.ivDelete).first().performClick()
            // The confirmation dialog must be the latest one, still showing, and holding the
            // question text before its positive button is tapped.
            assertTrue("asked", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Delete this product?" in visibleTexts(it.window!!.decorView) } == true })
            shown(ShadowDialog.getLatestDialog().window!!.decorView, R.id.dialogButtonPositive).single().performClick()
            assertTrue("$left left", idleUntil(30_000) { products.size == left && listed(root) == left })
        }
        // Deleting the first row twice removes the two products listed before it, so only the last
        // one stays.
        assertEquals(listOf("Label printer"), productNames(root))
    }

    /** The product list fails to load: its error shows with a retry, which loads the list. */
    @Test
    fun aFailedProductListOffersARetry() {
        val server = start.servers.server
        // This route is overridden with a 503 before the screen opens, so the first product list
        // load fails.
        server.on("GET", "myExperience/product/findListingAndSchemaByProgramOrganizationId") { StubServer.json(mapOf("message" to "Unavailable"), 503) }
        val root = orgProfile()
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("retry shown", idleUntil(30_000) { "Retry" in visibleTexts(root) })
        // The normal profile routes are registered again before Retry is tapped, so the reload can
        // succeed.
        ProfileRoutes.register(server)
        // single fails unless exactly one shown TextView reads exactly "Retry".
        allViews(root).single { it is TextView && it.isShown && it.text.toString() == "Retry" }.performClick()
        assertTrue("products", idleUntil(30_000) { productNames(root) == listOf("Sorting arm") })
    }

    /** The product form asks for an image; without one the save is refused and nothing is sent. */
    @Test
    fun aProductWithoutAnImageIsRefused() {
        val root = orgProfile()
        shown(root, R.id.btnSave).single().performClick()
        addProduct(root, "Packing robot", image = false)
        // The refusal is detected through the latest dialog's text; ?.let with == true treats "no
        // dialog yet" as not done.
        assertTrue("refused", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.let { "Some answers need your attention." in visibleTexts(it.window!!.decorView) } == true })
        assertEquals("Required", visibleTexts(formField(root, "Image\u00a0*")).last())
        // received holds the requests the stub server got; no create request may appear among
        // them.
        assertTrue(start.servers.server.received.none { it.path == "myExperience/product/create" })
    }

    @Test
    fun myProfileShowsAsOthersSeeIt() {
        val root = start.mainScreen().window.decorView
        // The first program action opens the user's own profile, as the texts checked below show.
        assertTrue("program actions", idleUntil(60_000) { shown(root, R.id.rvProgramActions).isNotEmpty() })
        (shown(root, R.id.rvProgramActions).single() as ViewGroup).getChildAt(0).performClick()
        assertTrue("profile", idleUntil(60_000) { "Looking for partners" in visibleTexts(root) })
        // dropWhile discards everything before the user's name, so the comparison starts at the
        // profile header and covers all the texts after it.
        assertEquals(listOf("Ada Lovelace", "Head of Research", "Headline", "Looking for partners", "Interests", "Partnering"),
            visibleTexts(root).dropWhile { it != "Ada Lovelace" })
    }

    /** An organisation admin's program action opens the organisation's profile with its product, which has an image. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun myOrganisationsProfileShowsItsProducts() {
        // Adds an organisation admin participant and a VIEW_ORG_PROFILE action to the seeded
        // program before the main screen loads it.
        val program = (AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        program["programParticipants"] = program["programParticipants"] as List<Any?> + mapOf("id" to "pp-1002", "uiVersion" to 1, "norleVikType" to "MEETING_ORGANIZATION_ADMIN_PARTICIPANT")
        program["programActions"] = program["programActions"] as List<Any?> + mapOf("dashboardActionType" to "VIEW_ORG_PROFILE", "displayOrder" to 4, "entityId" to "org-1", "metadata" to emptyMap<String, Any>())
        val root = start.mainScreen().window.decorView
        assertTrue("program actions", idleUntil(60_000) { shown(root, R.id.tvProgramActionName).any { (it as TextView).text == "My organisation's profile" } })
        var row = shown(root, R.id.tvProgramActionName).single { (it as TextView).text == "My organisation's profile" }
        // Climbs up from the action's text to the row whose parent is the RecyclerView, and taps
        // that row.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        assertTrue("profile: ${visibleTexts(root)}", idleUntil(60_000) { "Robots for parcel sorting." in visibleTexts(root) })
        var tab = allViews(root).single { it is TextView && it.text == "Products" }
        // The "Products" text itself may not take clicks, so this climbs to its nearest clickable
        // ancestor.
        while (!tab.isClickable) tab = tab.parent as View
        tab.performClick()
        assertTrue("products: ${visibleTexts(root)}", idleUntil(30_000) { "Sorting arm" in visibleTexts(root) })
        // take(3) checks the product name, its section heading and its description, in order.
        assertEquals(listOf("Sorting arm", "About the product", "Picks and sorts parcels"), visibleTexts(root).dropWhile { it != "Sorting arm" }.take(3))
    }
}
