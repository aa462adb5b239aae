/*
 * Gives typed access to the views of a form sheet: a close action, a title, a save action, name
 * and description fields that each have a count text and a validation error text, and a sharing
 * switch with its label. bind casts the given view to LinearLayout, and the private constructor
 * looks up every child from that root once, so callers read fields instead of searching the view
 * tree again.
 */
package zensaren;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_create_saved_view_post, the sheet that names, describes and shares a saved
 * list of selection filters.
 */
public final class FragmentCreateSavedViewPostBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView tvCreateSavedViewPostClose;
    @NonNull public final TextView tvCreateSavedViewPostTitle;
    @NonNull public final TextView tvSaveCreateSavedView;
    @NonNull public final TextView tvCreateSavedViewNameLabel;
    @NonNull public final EditText etCreateSavedView;
    @NonNull public final TextView tvNameSavedViewCount;
    @NonNull public final TextView tvSavedListNameValidationError;
    @NonNull public final TextView tvCreateSavedViewDescriptionLabel;
    @NonNull public final EditText etCreateSavedViewDescription;
    @NonNull public final TextView tvDescriptionViewCount;
    @NonNull public final TextView tvSavedListDescValidationError;
    @NonNull public final SwitchCompat smSharedSavedView;
    @NonNull public final TextView tvSharedSavedViewLabel;

    /**
     * Each lookup uses View.findViewById on root, which searches root and all its descendants and
     * returns the first view with that id; the generic return type of findViewById lets each
     * result go into its typed field with no explicit cast.
     */
    private FragmentCreateSavedViewPostBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.tvCreateSavedViewPostClose = root.findViewById(R.id.tvCreateSavedViewPostClose);
        this.tvCreateSavedViewPostTitle = root.findViewById(R.id.tvCreateSavedViewPostTitle);
        this.tvSaveCreateSavedView = root.findViewById(R.id.tvSaveCreateSavedView);
        this.tvCreateSavedViewNameLabel = root.findViewById(R.id.tvCreateSavedViewNameLabel);
        this.etCreateSavedView = root.findViewById(R.id.etCreateSavedView);
        this.tvNameSavedViewCount = root.findViewById(R.id.tvNameSavedViewCount);
        this.tvSavedListNameValidationError = root.findViewById(R.id.tvSavedListNameValidationError);
        this.tvCreateSavedViewDescriptionLabel = root.findViewById(R.id.tvCreateSavedViewDescriptionLabel);
        this.etCreateSavedViewDescription = root.findViewById(R.id.etCreateSavedViewDescription);
        this.tvDescriptionViewCount = root.findViewById(R.id.tvDescriptionViewCount);
        this.tvSavedListDescValidationError = root.findViewById(R.id.tvSavedListDescValidationError);
        this.smSharedSavedView = root.findViewById(R.id.smSharedSavedView);
        this.tvSharedSavedViewLabel = root.findViewById(R.id.tvSharedSavedViewLabel);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * This is the only way to build this binding, since the constructor is private; a view that is
     * not a LinearLayout makes the cast throw ClassCastException before any lookup runs.
     */
    @NonNull
    public static FragmentCreateSavedViewPostBinding bind(@NonNull View view) {
        return new FragmentCreateSavedViewPostBinding((LinearLayout) view);
    }
}
