/*
 * Binds the option selector: a title, a selected-count label, the options list and a bottom bar
 * holding clear-all and apply. There is no inflate; bind wraps an already inflated view and the
 * constructor resolves each child through the shared required helper of
 * SelectionsBottomOptionsBinding. The root stays a plain View, so bind does no cast.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for fragment_option_selector: the title, the selected count, the options and the
 * clear-all and apply bar.
 */
public final class FragmentOptionSelectorBinding implements ViewBinding {
    /**
     * Typed as View, so getRoot returns it as is and any root layout type is accepted.
     */
    @NonNull
    public final View root;
    public final TextView tvTitle;
    public final TextView tvSelectionFilterScreenSelectedFilterCount;
    public final RecyclerView rvOptions;
    public final ConstraintLayout clSelectionFilterBottomContainer;
    public final TextView tvSelectionsFilterClearAll;
    /**
     * Kept as a plain View with no cast, so any view type under this id binds.
     */
    public final View vDividerVertical;
    public final ConstraintLayout clSelectionFilterApplyContainer;
    public final TextView tvSelectionsFilterApply;

    /**
     * Children resolve in field order, and each cast assumes the layout declares exactly that view
     * type.
     */
    private FragmentOptionSelectorBinding(@NonNull View root) {
        this.root = root;
        tvTitle = (TextView) required(root, R.id.tvTitle);
        tvSelectionFilterScreenSelectedFilterCount = (TextView) required(root, R.id.tvSelectionFilterScreenSelectedFilterCount);
        rvOptions = (RecyclerView) required(root, R.id.rvOptions);
        clSelectionFilterBottomContainer = (ConstraintLayout) required(root, R.id.clSelectionFilterBottomContainer);
        tvSelectionsFilterClearAll = (TextView) required(root, R.id.tvSelectionsFilterClearAll);
        vDividerVertical = required(root, R.id.vDividerVertical);
        clSelectionFilterApplyContainer = (ConstraintLayout) required(root, R.id.clSelectionFilterApplyContainer);
        tvSelectionsFilterApply = (TextView) required(root, R.id.tvSelectionsFilterApply);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentOptionSelectorBinding bind(@NonNull View root) {
        // The only factory; the caller must pass the inflated fragment_option_selector root.
        return new FragmentOptionSelectorBinding(root);
    }
}
