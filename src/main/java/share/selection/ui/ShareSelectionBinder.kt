/*
 * Builds a FragmentShareSelectionBinding from an inflated layout root by looking up each required
 * child view by id, one after another. Each lookup is nested inside the previous one's let, so the
 * binding is built only when all seven views are found. The first missing view falls through to
 * the exception at the end. The shared BINDER instance is the view binding factory used by
 * ShareSelectionFragment.
 */
package share.selection.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.shimmer.PradarshanLoadingView
import com.norrovan.selections.databinding.FragmentShareSelectionBinding
import beyondordinary.events.mobile.possible.R
import androidx.viewbinding.ViewBindings

internal class ShareSelectionBinder : (View) -> FragmentShareSelectionBinding {
    companion object {
        val BINDER = ShareSelectionBinder()
    }

    override operator fun invoke(viewRoot : View) : FragmentShareSelectionBinding {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the
        // failing id. For example, if the RecyclerView is absent, id is R.id.rlShareSelections
        // when control reaches the throw.
        var id = R.id.llShareSelectionCurrentStateContainer
        ViewBindings.findChildViewById<LinearLayout>(viewRoot, id)?.let { llShareSelectionCurrentStateContainer ->

            id = R.id.pLoadingView
            ViewBindings.findChildViewById<PradarshanLoadingView>(viewRoot, id)?.let { pLoadingView ->

                id = R.id.rlShareSelections
                ViewBindings.findChildViewById<RecyclerView>(viewRoot, id)?.let { rlShareSelections ->

                    id = R.id.toolbarSavedViews
                    // The toolbar lookup also gates construction: without that view the method
                    // throws, even though the toolbar is not handed to the binding.
                    ViewBindings.findChildViewById<Toolbar>(viewRoot, id)?.let { toolbarSavedViews ->

                        id = R.id.tvDisplayNoteShareSelection
                        ViewBindings.findChildViewById<TextView>(viewRoot, id)?.let { tvDisplayNoteShareSelection ->

                            id = R.id.tvShareSelectionsClose
                            ViewBindings.findChildViewById<MaterialTextView>(viewRoot, id)?.let { tvShareSelectionsClose ->

                                id = R.id.tvShareSelectionsTitle
                                // The root is cast to ConstraintLayout, so a root of another type
                                // fails with ClassCastException instead of the missing-view error.
                                ViewBindings.findChildViewById<MaterialTextView>(viewRoot, id)?.let { tvShareSelectionsTitle ->
                                    return FragmentShareSelectionBinding(viewRoot as ConstraintLayout,
                                            llShareSelectionCurrentStateContainer,
                                            pLoadingView,
                                            rlShareSelections,
                                            tvDisplayNoteShareSelection,
                                            tvShareSelectionsClose,
                                            tvShareSelectionsTitle)
                                }

                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException for an unknown id.
        val missingId = viewRoot.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
