/*
 * Holds a selection list's top bar, made of an info text and two action texts. It also holds the
 * required helper, which several other bindings here call to look up a child view or fail. bind
 * casts the root to ConstraintLayout and resolves the three texts through required before calling
 * the public constructor.
 */
package zensaren;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the selection list's top bar (item_selection_top_bar): the info line with its
 * counts, and the reset and save-view actions.
 */
@SuppressWarnings("NullableProblems")
public final class ItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView tvInfo;
    public final MaterialTextView tvResetFilters;
    public final MaterialTextView tvSaveView;

    public ItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialTextView tvInfo,
                       @NonNull MaterialTextView tvResetFilters, @NonNull MaterialTextView tvSaveView) {
        this.root = root;
        this.tvInfo = tvInfo;
        this.tvResetFilters = tvResetFilters;
        this.tvSaveView = tvSaveView;
    }

    /** The info line, as the exhibitor list names it (its results count). */
    public MaterialTextView getResultsText() {
        return tvInfo;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        return new ItemBinding((ConstraintLayout) rootView,
                (MaterialTextView) required(rootView, R.id.tvInfo),
                (MaterialTextView) required(rootView, R.id.tvResetFilters),
                (MaterialTextView) required(rootView, R.id.tvSaveView));
    }

    /**
     * Returns the child with that id under rootView. Otherwise it throws a NullPointerException
     * whose message carries the name from getResourceName. An id that is not a resource at all
     * makes getResourceName throw Resources.NotFoundException instead.
     */
    public static View required(View rootView, int id) {
        View view = ViewFinder.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
