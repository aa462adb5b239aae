/*
 * Pages through a list of speaker entries and builds one bottom-sheet speaker page per position.
 * instantiateItem inflates the page layout, checks that each required child view exists, then
 * fills the speaker card through SpeakerCardBinder and the bio through the description view, which
 * also receives the lifecycle scope and fragment manager. The page view itself is the key object
 * returned to the ViewPager, so isViewFromObject compares the view with that key and destroyItem
 * removes the same view from the container.
 */
package agenda.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import agenda5.ContentHolder
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.views.DescriptionTextView
import speaker.model.SpeakerBottomSheetInfo
import speakers2.SpeakerCardBinder

class SpeakerPagerAdapter(lifecycleCoroutineScopeImpl: LifecycleCoroutineScope, fragmentManager: FragmentManager, viewPager: ViewPager, list: List<SpeakerBottomSheetInfo>) : PagerAdapter() {
    val viewPager: ViewPager
    val lifecycleScope: LifecycleCoroutineScope
    val fragmentManager: FragmentManager
    val speakers: List<SpeakerBottomSheetInfo>

    override fun getCount(): Int {
        return speakers.size
    }

    init {
        this.lifecycleScope = lifecycleCoroutineScopeImpl
        this.fragmentManager = fragmentManager
        this.viewPager = viewPager
        speakers = list
    }

    // androidx.viewpager.widget.PagerAdapter
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as? View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with the ViewPager as parent for layout params but not attached (attachToRoot
        // false); it joins the container only after every check and binding succeeds.
        val inflate = LayoutInflater.from(viewPager.context).inflate(R.layout.item_speaker_list_bottomsheet, this.viewPager, false)
        // i holds the ID of the view currently being checked, so a failed lookup reports that
        // view; e.g. if tvDesc is absent, i is R.id.tvDesc when control falls through to the
        // throw.
        var i = R.id.ilSpeakerInfo
        val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.ilSpeakerInfo)
        if (findViewById != null) {
            val bind = ContentHolder.bind(findViewById)
            i = R.id.nsvData
            // nsvData, topGreenView and vDivider are only checked for presence; nothing else is
            // done with them.
            if (ViewBindings.findChildViewById<NestedScrollView>(inflate, R.id.nsvData) != null) {
                i = R.id.topGreenView
                if (ViewBindings.findChildViewById<View>(inflate, R.id.topGreenView) != null) {
                    i = R.id.tvDesc
                    val findViewById2 = ViewBindings.findChildViewById<View>(inflate, R.id.tvDesc)
                    if (findViewById2 != null) {
                        val descriptionTextView = findViewById2 as DescriptionTextView
                        i = R.id.tvDescriptionTitle
                        if (ViewBindings.findChildViewById<TextView>(inflate, R.id.tvDescriptionTitle) != null) {
                            i = R.id.vDivider
                            if (ViewBindings.findChildViewById<View>(inflate, R.id.vDivider) != null) {
                                // The inflated root must be a ConstraintLayout, otherwise this
                                // cast throws ClassCastException.
                                val constraintLayout = inflate as ConstraintLayout
                                val speakerBottomSheetInfo = speakers[position]
                                SpeakerCardBinder.bindSpeakerCard(bind, speakerBottomSheetInfo.profileImageUrl, speakerBottomSheetInfo.name, speakerBottomSheetInfo.jobTitle, speakerBottomSheetInfo.company, speakerBottomSheetInfo.socialMediaUrl)
                                descriptionTextView.setHtmlText(speakerBottomSheetInfo.bio, this.lifecycleScope, this.fragmentManager)
                                container.addView(constraintLayout)
                                return constraintLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; getResourceName turns the last checked ID
        // into a readable name for the exception message.
        val resourceName = inflate.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // androidx.viewpager.widget.PagerAdapter
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
