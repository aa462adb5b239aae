/*
 * Opens personal profile forms from the event's timeline and checks that their saves reach
 * ProfileRoutes; a further test swaps a product's image. calvelorProfile rewrites the single
 * seeded program in AgendaRoutes into a calvelor program with one COMPLETE_PROFILE step for a
 * chosen participant, and does so before the main screen loads. The image test goes through the
 * organisation form to the product form, removes the current image and picks a generated PNG. It
 * then checks the stored asset's fields and the URL the saved product keeps.
 */
package app.profile.edit

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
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
import java.io.File

/** My meeting and calvelor profiles from Ada's event dashboard, and an image uploaded into a product's form. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MeetingProfileFormsTest {
    @get:Rule val start = AppStartRule()

    /**
     * As a getter, each access reads the current event map from AgendaRoutes.
     */
    private val event get() = AgendaRoutes.events.getValue("ev-100")

    @Test
    fun myMeetingProfileOpensFromTheTimelineAndIsSaved() {
        // The meetings program's timeline asks Ada to complete her profile: the step opens my meeting profile.
        val root = start.timelineStep("COMPLETE_PROFILE", "ep-100").window.decorView
        assertTrue("form", formShown(root))
        // take(2) reads the label, marked required, and the seeded headline value.
        assertEquals(listOf("Headline\u00a0*", "Looking for partners"), visibleTexts(formField(root, "Headline")).take(2))
        typeInto(root, "About me", "Analyst of engines")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.editProfiles.getValue("meeting").getValue("ep-100")
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        // The headline keeps its seeded value, and bio holds the text typed into "About me".
        assertEquals(listOf("Looking for partners", "Analyst of engines"), listOf(stored.answers["headline"], stored.answers["bio"]))
    }

    /** The event's program is a calvelor program whose timeline asks [participant] to complete the profile: that step opens it. */
    @Suppress("UNCHECKED_CAST")
    private fun calvelorProfile(participant: String): View {
        // single() fails unless the event has exactly one program and that program exactly one
        // timeline group.
        val program = (event["programs"] as List<MutableMap<String, Any?>>).single()
        val actions = (program["timelineActions"] as List<Map<String, Any?>>).single()["actions"] as List<Map<String, Any?>>
        program["programType"] = "CALVELOR_PROGRAM"
        // Map addition lets the new action type and entityId override the copied last action's
        // keys while its other fields stay.
        program["timelineActions"] = listOf(mapOf("displayOrder" to 1, "actions" to listOf(actions.last() +
            mapOf("dashboardActionType" to "COMPLETE_PROFILE", "entityId" to participant))))
        val root = start.mainScreen().window.decorView
        assertTrue("timeline", idleUntil(60_000) { shown(root, R.id.viewActionButton).isNotEmpty() })
        // single() holds because the rewritten timeline has just one action.
        shown(root, R.id.viewActionButton).single().performClick()
        assertTrue("form", formShown(root))
        return root
    }

    @Test
    fun myCalvelorProfileOpensFromTheTimelineAndIsSaved() {
        val root = calvelorProfile("np-ada")
        typeInto(root, "Topic details", "Scaling a hardware start-up")
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.editProfiles.getValue("calvelor").getValue("np-ada")
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        // The whole answers map is compared: TOPIC_1 keeps its seeded answer and TOPIC_2 holds the
        // typed text.
        assertEquals(mapOf("TOPIC_1" to "growth", "TOPIC_2" to "Scaling a hardware start-up"), stored.answers)
    }

    @Test
    fun aMissingRequiredTopicIsAskedForAndNothingIsSent() {
        // For this participant the form is saved without any typing, and the save must be refused
        // for the required Topic field.
        val root = calvelorProfile("ep-100")
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("refused", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.let { "Some answers need your attention." in visibleTexts(it.window!!.decorView) } == true })
        assertEquals("Required", visibleTexts(formField(root, "Topic\u00a0*")).last())
        // The refusal must happen before any request, so the stub server never receives the
        // calvelor update path.
        assertTrue(start.servers.server.received.none { it.path == "norleVik/profile/calvelor/initiateOrUpdate" })
    }

    @Test
    fun anImageFromTheAlbumIsUploadedIntoTheProductsForm() {
        val main = start.mainScreen()
        val root = main.window.decorView
        assertTrue("timeline", idleUntil(60_000) { shown(root, R.id.viewActionButton).isNotEmpty() })
        shown(root, R.id.viewActionButton).last().performClick()
        assertTrue("org form", formShown(root))
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("products", idleUntil(30_000) { shown(root, R.id.ivEdit).isNotEmpty() })
        shown(root, R.id.ivEdit).single().performClick()
        assertTrue("product form", idleUntil(60_000) { shown(root, R.id.llDynamicFormFormContainer).any { "Sorting arm" in visibleTexts(it) } })

        // The camera permission is granted before the image field is used.
        shadowOf(start.application).grantPermissions(Manifest.permission.CAMERA)
        // The product's image is replaced: removed first, then a new one chosen.
        shown(formField(root, "Image"), R.id.ivClose).single().performClick()
        // Once the old image is removed, the upload placeholder shows in the Image field.
        assertTrue("removed", idleUntil { shown(formField(root, "Image"), R.id.clUploadImage).isNotEmpty() })
        shown(formField(root, "Image"), R.id.clSingleImage).single().performClick()
        // An 8 by 4 PNG bitmap, compressed at quality 100, is written to the cache directory as
        // the picked file.
        val picked = File(main.cacheDir, "album.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        pickFile(main, R.id.updatePhoto, "image/*", picked)

        // The first upload is expected to be stored as asset-1.
        assertTrue("uploaded", idleUntil(60_000) { ProfileRoutes.assets.isNotEmpty() })
        val asset = ProfileRoutes.assets.getValue("asset-1")
        // The stored content type, type and owner are compared as the stub recorded them for this
        // upload.
        assertEquals(listOf("image/jpeg", "USER_INPUT", "rp-1001"), listOf(asset.contentType, asset.type, asset.owner))
        // The image view must show and the upload placeholder must be gone everywhere on the
        // screen, not only in the field.
        assertTrue("shown", idleUntil(30_000) { shown(formField(root, "Image"), R.id.ivImage).isNotEmpty() && shown(root, R.id.clUploadImage).isEmpty() })
        shown(root, R.id.btnSave).single().performClick()
        val stored = ProfileRoutes.products.getValue("org-1").single().profile
        assertTrue("saved", idleUntil(30_000) { stored.uiVersion == 2 })
        // The saved answer holds a map whose url is built from the stub server's base URL and the
        // asset's path.
        assertEquals(start.servers.server.baseUrl + "files/assets/asset-1", (stored.answers["productImageAsset"] as Map<*, *>)["url"])
    }
}
