/*
 * Opens More, scrolls to its last item, taps "Privacy policy", and checks the title and the URL
 * loaded into the app's web view. Tapping Done then brings back More's list.
 */
package privacy.policy

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.browser.PradarshanWebLayout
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The More screen's privacy policy opens in the app's web view, and Done leaves it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PrivacyPolicyFragmentTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun thePrivacyPolicyOpensInTheAppsWebView() {
        val main = start.moreScreen()
        val root = main.window.decorView
        val items = shown(root, R.id.rvItems).single() as RecyclerView
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        // The row is looked up again on each call, because scrolling rebinds the RecyclerView's
        // children.
        fun row(): View? = (0 until items.childCount).map { items.getChildAt(it) }.firstOrNull { "Privacy policy" in visibleTexts(it) }
        assertTrue("row", idleUntil { row() != null })
        row()!!.performClick()

        assertTrue("policy", idleUntil(30_000) { shown(root, R.id.tvDone).isNotEmpty() })
        assertEquals("Privacy policy", (shown(root, R.id.tvTitle).single() as TextView).text.toString())
        val web = (shown(root, R.id.pradarshanWebLayout).single() as PradarshanWebLayout).webView!!
        // Robolectric's shadow records the last URL passed to loadUrl, so no page is actually
        // fetched.
        assertEquals("https://events.example.com/privacy", shadowOf(web).lastLoadedUrl)
        shown(root, R.id.tvDone).single().performClick()
        // Back on More means Done is gone and the items list shows again.
        assertTrue("back on More", idleUntil { shown(root, R.id.tvDone).isEmpty() && shown(root, R.id.rvItems).isNotEmpty() })
    }
}
