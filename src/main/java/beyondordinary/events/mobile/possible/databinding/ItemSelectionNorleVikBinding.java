/*
 * Binds one selectable recipient cell, combining plain views with four included sub-layouts that
 * have their own binding classes. inflate creates item_selection_norle_vik and defers to bind,
 * which casts the root to ConstraintLayout. The constructor then looks up each include by id and
 * wraps it with that class's bind method, or with bindSelected for the selected-by row.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;
import layouts.SelectableTemplateBinding;
import layouts.TopTagsBinding;
import ui.binding.AnswerItemBinding;
import zensaren.SelectionInformationBinding;

/**
 * Views of item_selection_norle_vik, the cell of one selectable recipient in the selections list:
 * its tags, its card, its selection and who shared it, with the divider and the spacer under it.
 */
public final class ItemSelectionNorleVikBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ConstraintLayout clNorleVikDataContainer;
    @NonNull public final TopTagsBinding ilTopTags;
    @NonNull public final SelectableTemplateBinding ilTemplateFields;
    @NonNull public final SelectionInformationBinding ilSelectionInformation;
    @NonNull public final AnswerItemBinding ilSelectedBy;
    @NonNull public final View vSelectionNorleVikDivider;
    @NonNull public final FrameLayout vSelectionNorleVikBottomSpacer;

    private ItemSelectionNorleVikBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.clNorleVikDataContainer = root.findViewById(R.id.clNorleVikDataContainer);
        // Each include is found by the id it has in this layout and passed to its binding class.
        // The lookups run in field order.
        this.ilTopTags = TopTagsBinding.bind(root.findViewById(R.id.ilTopTags));
        this.ilTemplateFields = SelectableTemplateBinding.bind(root.findViewById(R.id.ilTemplateFields));
        this.ilSelectionInformation = SelectionInformationBinding.bind(root.findViewById(R.id.ilSelectionInformation));
        this.ilSelectedBy = AnswerItemBinding.bindSelected(root.findViewById(R.id.ilSelectedBy));
        this.vSelectionNorleVikDivider = root.findViewById(R.id.vSelectionNorleVikDivider);
        this.vSelectionNorleVikBottomSpacer = root.findViewById(R.id.vSelectionNorleVikBottomSpacer);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSelectionNorleVikBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_norle_vik, parent, false);
        // attachToRoot is false on the inflate call, so the only attaching is the addView here,
        // when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemSelectionNorleVikBinding bind(@NonNull View view) {
        return new ItemSelectionNorleVikBinding((ConstraintLayout) view);
    }
}
