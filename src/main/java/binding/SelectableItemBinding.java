/*
 * Binds one of three row layouts that share a constraint-layout root, recording which one in
 * layoutVariant. Each constructor fills the same seven view fields with different view types, so
 * primaryView and quaternaryView are typed Object and readers cast them according to
 * layoutVariant. The static bind method always produces variant 2 from a view tree and throws when
 * any required child is absent.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding2.LocationBinding;

import app.binding2.ParticipantViewBinding;

import app.ui.binding3.NoteShortListBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

final public class SelectableItemBinding implements ViewBinding {

    /**
     * 0 comes from the participant constructor, 1 from the image, list, toolbar and pager
     * constructor, and 2 from the note and location constructor that bind uses.
     */
    public final int layoutVariant;
    public final ConstraintLayout root;
    /**
     * Holds a ParticipantViewBinding, AppCompatImageView or NoteShortListBinding for variants 0, 1
     * and 2; a cast that ignores layoutVariant can throw ClassCastException.
     */
    public final Object primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    public final MaterialTextView subtitleView;
    public final View noteView;
    /**
     * Holds a MaterialTextView, ViewPager2 or LocationBinding for variants 0, 1 and 2.
     */
    public final Object quaternaryView;

    public SelectableItemBinding(ConstraintLayout root, ParticipantViewBinding primaryView, MaterialTextView subtitleView, MaterialTextView secondaryView, MaterialTextView tertiaryView, MaterialTextView quaternaryView, View noteView) {
        this.layoutVariant = 0;
        this.root = root;
        this.primaryView = primaryView;
        this.subtitleView = subtitleView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
        this.noteView = noteView;
    }

    @Override
    public final View getRoot() {
        int i = this.layoutVariant;
        return root;
    }

    /**
     * Looks up six children in a fixed order, each lookup nested inside the previous success, so
     * the first missing view stops the search.
     */
    public static SelectableItemBinding bind(View rootView) {
        SelectableItemBinding ilSelectableConversationBinding;
        // Tracks the id being looked up so a missing view can be reported by name.
        int missingId = R.id.ilFavouriteNote;
        View locationBinding = ViewFinder.findChildViewById(rootView, R.id.ilFavouriteNote);
        if (locationBinding != null) {
            NoteShortListBinding ilFavouriteNoteView = NoteShortListBinding.bind(locationBinding);
            missingId = R.id.ilSelectableLocation;
            View imageFileMessageBinding = ViewFinder.findChildViewById(rootView, R.id.ilSelectableLocation);
            if (imageFileMessageBinding != null) {
                LocationBinding drawImageMessage = LocationBinding.bind(imageFileMessageBinding);
                missingId = R.id.ivSelectableImage;
                // A view found under this id but of another class fails the cast with
                // ClassCastException instead of producing the missing-view message.
                AppCompatImageView ivSelectableViewBinding = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivSelectableImage);
                if (ivSelectableViewBinding != null) {
                    missingId = R.id.tvInfo;
                    MaterialTextView tvInfo = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvInfo);
                    if (tvInfo != null) {
                        missingId = R.id.tvSelectionNameParticipant;
                        MaterialTextView tvSelectionNameParticipant = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvSelectionNameParticipant);
                        if (tvSelectionNameParticipant != null) {
                            missingId = R.id.tvSubTitle;
                            MaterialTextView tvSubTitle = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvSubTitle);
                            if (tvSubTitle != null) {
                                // tvInfo lands in subtitleView, tvSelectionNameParticipant in
                                // secondaryView and tvSubTitle in tertiaryView, following the
                                // variant-2 constructor's parameter order.
                                ilSelectableConversationBinding = new SelectableItemBinding((ConstraintLayout) rootView, ilFavouriteNoteView, drawImageMessage, ivSelectableViewBinding, tvInfo, tvSelectionNameParticipant, tvSubTitle);
                                return ilSelectableConversationBinding;
                            }
                        }
                    }
                }
            }
        }
        // Example: if the location child exists but ivSelectableImage does not, missingId was last
        // set to R.id.ivSelectableImage, so that resource name appears in the exception.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public SelectableItemBinding(ConstraintLayout root, NoteShortListBinding primaryView, LocationBinding quaternaryView, AppCompatImageView noteView, MaterialTextView subtitleView, MaterialTextView secondaryView, MaterialTextView tertiaryView) {
        this.layoutVariant = 2;
        this.root = root;
        this.primaryView = primaryView;
        this.quaternaryView = quaternaryView;
        this.noteView = noteView;
        this.subtitleView = subtitleView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
    }

    public SelectableItemBinding(ConstraintLayout root, AppCompatImageView primaryView, RecyclerView secondaryView, Toolbar tertiaryView, MaterialTextView subtitleView, View noteView, ViewPager2 quaternaryView) {
        this.layoutVariant = 1;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.subtitleView = subtitleView;
        this.noteView = noteView;
        this.quaternaryView = quaternaryView;
    }
}
