/*
 * Gives the code that fills one list screen direct references to its views. The only entry point
 * is bind, which wraps a root that is already inflated. The private constructor then finds every
 * child at once, so all fields are set when the binding exists and never change afterwards.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for fragment_associated_program_selection: the activity list with its title bar (back,
 * display note, day filter and its count), the loader and the empty/error container.
 */
public final class FragmentSellaNoSelectionBinding implements ViewBinding {
    /**
     * This is the same view that getRoot returns, but typed as ConstraintLayout so callers can use
     * its layout-specific methods without a cast.
     */
    @NonNull
    public final ConstraintLayout root;
    public final AppCompatImageView ivBack;
    public final MaterialTextView tvScreenTitle;
    public final AppCompatImageView ivDisplayNote;
    public final AppCompatImageView ivFilterList;
    public final MaterialTextView tvFilterCount;
    public final SwipeRefreshLayout srlActivitySelection;
    public final RecyclerView rvActivitySelection;
    public final LinearLayout rlSpeakerCurrentStateContainer;
    public final SpinKitView pActivitySelection;

    /**
     * Each lookup goes through required, imported from SelectionsBottomOptionsBinding, and its
     * result is cast to the field's type. A view whose class does not match fails here with a
     * ClassCastException instead of later, when it is used.
     */
    private FragmentSellaNoSelectionBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.ivBack = (AppCompatImageView) required(root, R.id.ivBack);
        this.tvScreenTitle = (MaterialTextView) required(root, R.id.tvScreenTitle);
        this.ivDisplayNote = (AppCompatImageView) required(root, R.id.ivDisplayNote);
        this.ivFilterList = (AppCompatImageView) required(root, R.id.ivFilterList);
        this.tvFilterCount = (MaterialTextView) required(root, R.id.tvFilterCount);
        this.srlActivitySelection = (SwipeRefreshLayout) required(root, R.id.srlActivitySelection);
        this.rvActivitySelection = (RecyclerView) required(root, R.id.rvActivitySelection);
        this.rlSpeakerCurrentStateContainer = (LinearLayout) required(root, R.id.rlSpeakerCurrentStateContainer);
        this.pActivitySelection = (SpinKitView) required(root, R.id.pActivitySelection);
    }

    /**
     * Widens the ConstraintLayout field to View only to satisfy the interface.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * No inflate is offered, so the caller inflates the layout itself and passes its root here.
     * rootView must be a ConstraintLayout, or this cast throws before any child is looked up.
     */
    @NonNull
    public static FragmentSellaNoSelectionBinding bind(@NonNull View rootView) {
        return new FragmentSellaNoSelectionBinding((ConstraintLayout) rootView);
    }
}
