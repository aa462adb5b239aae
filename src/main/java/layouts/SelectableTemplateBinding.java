/*
 * Holds the card root and its child views, found by id once when bind is called. Most children
 * become plain view fields. The two-line location view is kept as a ViewBinding over that single
 * view, and the favourite note frame is wrapped in a NoteShortListBinding built from views found
 * inside it.
 */
package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.ui.binding3.NoteShortListBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * The card of a selectable recipient (part of item_selection_norle_vik): its image, title,
 * subtitles, description, location and two profile fields, and the bookmark icon.
 */
public final class SelectableTemplateBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView ivTemplateImage;
    @NonNull public final TextView tvTemplateTitle;
    @NonNull public final TextView tvTemplateSubtitle1;
    @NonNull public final TextView tvTemplateSubtitle2;
    @NonNull public final TextView tvTemplateDescription;
    @NonNull public final TextView tvTemplateLocation;
    @NonNull public final TextView tvTemplateField1;
    @NonNull public final TextView tvTemplateField2;
    @NonNull public final ViewBinding selectableItemTwoLineLocationItem;
    @NonNull public final NoteShortListBinding ilFavouriteNote;

    /**
     * The lookups search the whole card, so each id must be unique within it.
     */
    private SelectableTemplateBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.ivTemplateImage = root.findViewById(R.id.ivTemplateImage);
        this.tvTemplateTitle = root.findViewById(R.id.tvTemplateTitle);
        this.tvTemplateSubtitle1 = root.findViewById(R.id.tvTemplateSubtitle1);
        this.tvTemplateSubtitle2 = root.findViewById(R.id.tvTemplateSubtitle2);
        this.tvTemplateDescription = root.findViewById(R.id.tvTemplateDescription);
        this.tvTemplateLocation = root.findViewById(R.id.tvTemplateLocation);
        this.tvTemplateField1 = root.findViewById(R.id.tvTemplateField1);
        this.tvTemplateField2 = root.findViewById(R.id.tvTemplateField2);
        View twoLineLocation = root.findViewById(R.id.llTemplateTwoLineLocation);
        // ViewBinding has only the single method getRoot, so a lambda returning the location view
        // is enough to expose it as a binding.
        this.selectableItemTwoLineLocationItem = () -> twoLineLocation;
        FrameLayout favouriteNote = root.findViewById(R.id.flFavouriteNote);
        // The two icons are searched inside flFavouriteNote rather than the whole card, so that
        // frame must be present for this line to run.
        this.ilFavouriteNote = new NoteShortListBinding(favouriteNote,
                favouriteNote.findViewById(R.id.ivFavouriteNote), favouriteNote.findViewById(R.id.ivShortList), 2);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * view must be the card's LinearLayout root; any other type fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static SelectableTemplateBinding bind(@NonNull View view) {
        return new SelectableTemplateBinding((LinearLayout) view);
    }
}
