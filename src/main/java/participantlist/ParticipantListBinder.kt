/*
 * Turns an inflated participant-list layout into a FragmentParticipantListBinding by looking up
 * each required child view by its resource id, one after another. Each lookup first stores its id
 * in rootId and only continues once the view it found is non-null, so the first missing view stops
 * the chain with rootId still holding that id. The nested checks then fall through to a single
 * error path, which turns that id into its resource name and throws. Only a complete set of views
 * reaches the constructor.
 */
package participantlist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding3.FragmentParticipantListBinding
import beyondordinary.events.mobile.possible.R
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.norrovan.core.platformutils.views.SearchView

/**
 * A stateless singleton that implements the function type (View) ->
 * FragmentParticipantListBinding, so it can be passed wherever such a function is expected and
 * called as ParticipantListBinder(view).
 */
object ParticipantListBinder :
    (View) -> FragmentParticipantListBinding {
    /**
     * p1 must be the root of the participant-list layout. Each found child is cast with as, so a
     * view of another class under the same id throws ClassCastException instead of returning null.
     */
    override fun invoke(
        p1: View
    ): FragmentParticipantListBinding = p1.let { rootView ->
        var rootId = R.id.clSearchResults
        // rootId must be set before each lookup, because the error path below reads it to name
        // whichever view was missing.
        val clSearchResults: ConstraintLayout? = ViewBindings.findChildViewById<View>(rootView, rootId) as ConstraintLayout?
        if (clSearchResults != null) {
            // The same pattern repeats for every view: store the id, look it up under rootView,
            // cast it to its expected widget class, and go on only if the result is non-null.
            rootId = R.id.ivFilterApplied
            val ivFilterApplied: ImageView? = ViewBindings.findChildViewById<View>(rootView, rootId) as ImageView?
            if (ivFilterApplied != null) {
                rootId = R.id.ivFilterList
                val ivFilterList: ImageView? = ViewBindings.findChildViewById<View>(rootView, rootId) as ImageView?
                if (ivFilterList != null) {
                    rootId = R.id.llSearchViewContainer
                    // This container must be present for binding to succeed, just like the views
                    // that are handed to the binding.
                    val llSearchViewContainer: LinearLayout? =
                        ViewBindings.findChildViewById<View>(rootView, rootId) as LinearLayout?
                    if (llSearchViewContainer != null) {
                        rootId = R.id.mbClear
                        val mbClear: MaterialButton? = ViewBindings.findChildViewById<View>(rootView, rootId) as MaterialButton?
                        if (mbClear != null) {
                            rootId = R.id.pParticipants
                            // The progress indicator is typed as SpinKitView, so the layout must
                            // use that class under this id.
                            val pParticipants: SpinKitView? = ViewBindings.findChildViewById<View>(rootView, rootId) as SpinKitView?
                            if (pParticipants != null) {
                                rootId = R.id.rlParticipantsCurrentStateContainer
                                val rlParticipantsCurrentStateContainer: LinearLayout? =
                                    ViewBindings.findChildViewById<View>(rootView, rootId) as LinearLayout?
                                if (rlParticipantsCurrentStateContainer != null) {
                                    rootId = R.id.rvParticipantList
                                    val rvParticipantList: RecyclerView? = ViewBindings.findChildViewById<View>(rootView, rootId) as RecyclerView?
                                    if (rvParticipantList != null) {
                                        rootId = R.id.srlParticipantsAction
                                        val srlParticipantsAction: SwipeRefreshLayout? = ViewBindings.findChildViewById<View>(rootView, rootId) as SwipeRefreshLayout?
                                        if (srlParticipantsAction != null) {
                                            rootId = R.id.svParticipant
                                            val svParticipant: SearchView? = ViewBindings.findChildViewById<View>(rootView, rootId) as SearchView?
                                            if (svParticipant != null) {
                                                rootId = R.id.tvAllResults
                                                val tvAllResults: MaterialTextView? = ViewBindings.findChildViewById<View>(rootView, rootId) as MaterialTextView?
                                                if (tvAllResults != null) {
                                                    rootId = R.id.tvEmptyParticipants
                                                    val tvEmptyParticipants: MaterialTextView? = ViewBindings.findChildViewById<View>(rootView, rootId) as MaterialTextView?
                                                    if (tvEmptyParticipants != null) {
                                                        rootId = R.id.vBalloonAnchor
                                                        // The anchor is kept as a plain View with no cast,
                                                        // so any view class under this id is accepted.
                                                        val vBalloonAnchor: View? = ViewBindings.findChildViewById<View>(rootView, rootId)
                                                        if (vBalloonAnchor != null) {
                                                            // vDivider is the last check, so it must be present
                                                            // before any binding is built.
                                                            rootId = R.id.vDivider
                                                            val vDivider: View? = ViewBindings.findChildViewById<View>(rootView, rootId)
                                                            if (vDivider != null) {
                                                                // The root itself is cast to ConstraintLayout, so a
                                                                // layout whose top-level view is another class fails
                                                                // here with ClassCastException, after every child
                                                                // lookup has already succeeded.
                                                                return@let FragmentParticipantListBinding(
                                                                    rootView as ConstraintLayout,
                                                                    clSearchResults,
                                                                    ivFilterApplied,
                                                                    ivFilterList,
                                                                    mbClear,
                                                                    pParticipants,
                                                                    rlParticipantsCurrentStateContainer,
                                                                    rvParticipantList,
                                                                    srlParticipantsAction,
                                                                    svParticipant,
                                                                    tvAllResults,
                                                                    tvEmptyParticipants,
                                                                    vBalloonAnchor
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if ivFilterList is missing,
        // rootId still equals R.id.ivFilterList, and getResourceName gives a name of the form
        // package:id/ivFilterList.
        val missingId: String = rootView.getResources().getResourceName(rootId)
        // The failure is raised as NullPointerException with the resource name appended, so the
        // error text says which view is absent.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

}
