package app.profile.edit

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.formField
import com.norrovan.testing.formShown
import com.norrovan.testing.typeInto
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
import stubserver.ProfileRoutes

/** H.2, H.3 and H.4: profiles opened from the program card of Ada's event dashboard. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileTest {
    @get:Rule val start = AppStartRule()

    /** The program card's timeline: its last step, "complete your organisation's profile", opens the organisation's profile and products. */
    private fun orgProfile(): View {
        val root = start.mainScreen().window.decorView
        assertTrue("timeline", idleUntil(60_000) { shown(root, R.id.viewActionButton).isNotEmpty() })
        shown(root, R.id.viewActionButton).last().performClick()
        assertTrue("org form", formShown(root))
        return root
    }

    @Test
    fun theOrganisationsProfileIsSavedAndItsProductsFollow() {
        val root = orgProfile()
        typeInto(root, "Organisation name", "Ada Robotics Ltd")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.editProfiles.getValue("orgMeeting").getValue("org-1")
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        assertEquals("Ada Robotics Ltd", stored.answers["orgName"])
        assertTrue("Changes saved", idleUntil(30_000) { "Changes saved" in visibleTexts(root) })
        assertTrue("products", idleUntil(30_000) { shown(root, R.id.tvProductName).isNotEmpty() })
        assertEquals(listOf("Sorting arm"), shown(root, R.id.tvProductName).map { (it as TextView).text.toString() })
    }

    @Test
    fun aListedProductIsEditedAndSaved() {
        val root = orgProfile()
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("products", idleUntil(30_000) { shown(root, R.id.tvProductName).isNotEmpty() })
        assertEquals(listOf("Sorting arm"), shown(root, R.id.tvProductName).map { (it as TextView).text.toString() })
        shown(root, R.id.ivEdit).single().performClick()
        assertTrue("product form", idleUntil(60_000) { shown(root, R.id.llDynamicFormFormContainer).any { "Sorting arm" in visibleTexts(it) } })
        typeInto(root, "Product name", "Sorting arm II")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.products.getValue("org-1").single().profile
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        assertEquals("Sorting arm II", stored.answers["productName"])
        assertEquals(listOf("Sorting arm II", "14/80"), visibleTexts(formField(root, "Product name")).drop(1))
    }

    @Test
    fun myProfileShowsAsOthersSeeIt() {
        val root = start.mainScreen().window.decorView
        assertTrue("program actions", idleUntil(60_000) { shown(root, R.id.rvProgramActions).isNotEmpty() })
        (shown(root, R.id.rvProgramActions).single() as ViewGroup).getChildAt(0).performClick()
        assertTrue("profile", idleUntil(60_000) { "Looking for partners" in visibleTexts(root) })
        assertEquals(listOf("Ada Lovelace", "Founder", "Headline", "Looking for partners", "Interests", "partnering"),
            visibleTexts(root).dropWhile { it != "Ada Lovelace" })
    }
}
