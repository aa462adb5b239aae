/*
 * Binds two layouts with one type. bindSelectableSession checks the selectable session layout's
 * views in order and builds variant 1, while AgendaDetailBinding builds variant 0 from its
 * time-and-location include, storing the location groups, icons and texts in the same fields. The
 * getters near the end read those variant-0 contents back by cast, so what each field holds
 * depends on layoutVariant.
 */
package agenda5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

import app.ui.binding3.NoteShortListBinding;
import app.binding2.LocationBinding;
import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class SelectableSessionBinding implements ViewBinding {
    // Which of the layouts sharing this binding class was bound (0: time and location, 1: selectable session)
    public final int layoutVariant;

    public final ViewGroup root;

    /**
     * Variant 1 stores a NoteShortListBinding here; variant 0 stores the include's
     * ConstraintLayout again.
     */
    public final Object favouriteNoteBinding;

    /**
     * Variant 1 stores a LocationBinding here; variant 0 stores the horizontal location Group that
     * getGroupHorizontalLocation returns.
     */
    public final Object locationBinding;

    /**
     * Variant 1 stores the dynamic fields LinearLayout here; variant 0 stores the vertical
     * location Group.
     */
    public final View dynamicFields;

    /**
     * Variant 1 stores the hero image; variant 0 stores the horizontal location icon.
     */
    public final AppCompatImageView heroImage;

    /**
     * Variant 1 stores the hero card; variant 0 stores the vertical location icon.
     */
    public final View heroContainer;

    /**
     * Variant 1 stores the first field value; variant 0 stores the time icon.
     */
    public final View field1Value;

    /**
     * Variant 1 stores the selectable description; variant 0 stores the horizontal location text.
     */
    public final TextView selectableDescription;

    /**
     * Variant 1 stores the participant name; variant 0 stores the vertical location text.
     */
    public final View participantName;

    /**
     * Variant 1 stores the second field value; variant 0 stores the session time text.
     */
    public final View field2Value;

    /**
     * Positional constructor used by AgendaDetailBinding with variant 0; layoutVariant is whatever
     * the caller passes.
     */
    public SelectableSessionBinding(ViewGroup root, View favouriteNoteBinding, View locationBinding,
            View dynamicFields, AppCompatImageView heroImage, View heroContainer, View field1Value,
            TextView selectableDescription, View participantName, View field2Value, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.favouriteNoteBinding = favouriteNoteBinding;
        this.locationBinding = locationBinding;
        this.dynamicFields = dynamicFields;
        this.heroImage = heroImage;
        this.heroContainer = heroContainer;
        this.field1Value = field1Value;
        this.selectableDescription = selectableDescription;
        this.participantName = participantName;
        this.field2Value = field2Value;
    }

    /**
     * id is set before each lookup, so the throw names the last id tried: if ivHeroImage is
     * absent, the message names ivHeroImage and later lookups are skipped. Both includes are bound
     * as soon as they are found, before the later views are checked.
     */
    public static SelectableSessionBinding bindSelectableSession(View rootView) {
        int id;
        // The block has no break; it ends by the return or by falling through to the throw.
        missingId: {
            id = R.id.ilFavouriteNote;
            View ilFavouriteNote = ViewFinder.findChildViewById(rootView, id);
            if (ilFavouriteNote != null) {
                NoteShortListBinding _ilFavouriteNote = NoteShortListBinding.bind(ilFavouriteNote);
                id = R.id.ilSelectableLocation;
                View ilSelectableLocation = ViewFinder.findChildViewById(rootView, id);
                if (ilSelectableLocation != null) {
                    LocationBinding _ilSelectableLocation = LocationBinding.bind(ilSelectableLocation);
                    id = R.id.ivHeroImage;
                    AppCompatImageView ivHeroImage = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                    if (ivHeroImage != null) {
                        id = R.id.llDynamicFieldsContainer;
                        LinearLayout llDynamicFieldsContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                        if (llDynamicFieldsContainer != null) {
                            id = R.id.mcHeroImageContainer;
                            MaterialCardView mcHeroImageContainer = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
                            if (mcHeroImageContainer != null) {
                                id = R.id.tvField1Value;
                                DescriptionTextView tvField1Value = (DescriptionTextView) ViewFinder.findChildViewById(rootView, id);
                                if (tvField1Value != null) {
                                    id = R.id.tvField2Value;
                                    DescriptionTextView tvField2Value = (DescriptionTextView) ViewFinder.findChildViewById(rootView, id);
                                    if (tvField2Value != null) {
                                        id = R.id.tvSelectableDescription;
                                        MaterialTextView tvSelectableDescription = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                        if (tvSelectableDescription != null) {
                                            id = R.id.tvSelectionNameParticipant;
                                            MaterialTextView tvSelectionNameParticipant = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                            if (tvSelectionNameParticipant != null) {
                                                // The argument order differs from the fields:
                                                // tvField2Value comes before
                                                // tvSelectableDescription, which the constructor
                                                // stores as selectableDescription, and
                                                // tvSelectionNameParticipant is stored as
                                                // participantName.
                                                return new SelectableSessionBinding((ConstraintLayout) rootView, _ilFavouriteNote, _ilSelectableLocation, ivHeroImage, llDynamicFieldsContainer, mcHeroImageContainer, tvField1Value, tvField2Value, tvSelectableDescription, tvSelectionNameParticipant);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Variants 0 and 1 both give a ConstraintLayout; any other value casts the root to
     * RelativeLayout.
     */
    @Override
    public final View getRoot() {
        ViewGroup root = this.root;
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    /**
     * Used by bindSelectableSession; layoutVariant is set to 1 and the title and description
     * parameters go to selectableDescription and participantName.
     */
    public SelectableSessionBinding(ConstraintLayout root, NoteShortListBinding ilFavouriteNote,
            LocationBinding ilSelectableLocation, AppCompatImageView heroImage, LinearLayout dynamicFields,
            MaterialCardView heroContainer, DescriptionTextView field1Value, DescriptionTextView field2Value,
            MaterialTextView title, MaterialTextView description) {
        this.layoutVariant = 1;
        this.root = root;
        this.favouriteNoteBinding = ilFavouriteNote;
        this.locationBinding = ilSelectableLocation;
        this.heroImage = heroImage;
        this.dynamicFields = dynamicFields;
        this.heroContainer = heroContainer;
        this.field1Value = field1Value;
        this.field2Value = field2Value;
        this.selectableDescription = title;
        this.participantName = description;
    }

    /** The time-and-location views (variant 0) by their layout ids. */
    public final Group getGroupHorizontalLocation() {
        // Variant 0 only: there locationBinding holds the groupHorizontalLocation passed by
        // AgendaDetailBinding.
        return (Group) locationBinding;
    }

    public final Group getGroupVerticalLocation() {
        // Variant 0 only: dynamicFields holds groupVerticalLocation.
        return (Group) dynamicFields;
    }

    public final TextView getTvLocationVertical() {
        // Variant 0 only: participantName holds tvLocationVertical.
        return (TextView) participantName;
    }

    public final TextView getTvSessionTime() {
        // Variant 0 only: field2Value holds tvSessionTime.
        return (TextView) field2Value;
    }
}
