/*
 * Binds an open-channel list row: a cover icon and image, a divider, frozen and participants
 * icons, a participants text and a title. inflate() inflates sb_view_open_channel_list_item
 * without a parent and looks up each child in a fixed order. It then builds the binding through
 * the all-ImageView constructor, reusing the root as contentLayout. The first id that cannot be
 * found ends the lookups and is reported in a NullPointerException. The other constructor fills
 * the same fields from differently typed views, and getRoot() returns the root given to whichever
 * constructor ran.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.norrovan.base.PradarshanTextView;

public final class OpenChannelItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View coverIcon;

    @NonNull
    public final View coverImage;

    /**
     * Declared as ImageView, so both constructors must supply an ImageView here; the first
     * constructor takes an AppCompatImageView.
     */
    @NonNull
    public final ImageView dividerView;

    @NonNull
    public final View frozenIcon;

    @NonNull
    public final View participantsIcon;

    @NonNull
    public final TextView participantsText;

    @NonNull
    public final View titleText;

    /**
     * Each parameter fills the field of the same name regardless of its type. So coverIcon holds a
     * ConstraintLayout, coverImage a Guideline and frozenIcon a PradarshanTextView.
     */
    public OpenChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
                                  @NonNull ConstraintLayout coverIcon, @NonNull Guideline coverImage,
                                  @NonNull AppCompatImageView dividerView, @NonNull TextView participantsText,
                                  @NonNull PradarshanTextView frozenIcon, @NonNull View participantsIcon,
                                  @NonNull View titleText){
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.coverIcon = coverIcon;
        this.coverImage = coverImage;
        this.dividerView = dividerView;
        this.participantsText = participantsText;
        this.frozenIcon = frozenIcon;
        this.participantsIcon = participantsIcon;
        this.titleText = titleText;
    }

    /**
     * The parameter order here differs from the other constructor: the five image views come
     * first, then contentLayout and the two texts.
     */
    public OpenChannelItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView coverIcon,
                                  @NonNull ImageView coverImage,
                                  @NonNull ImageView dividerView,
                                  @NonNull ImageView frozenIcon,
                                  @NonNull ImageView participantsIcon,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull TextView participantsText,
                                  @NonNull TextView titleText) {
        this.rootView = rootView;
        this.coverIcon = coverIcon;
        this.coverImage = coverImage;
        this.dividerView = dividerView;
        this.frozenIcon = frozenIcon;
        this.participantsIcon = participantsIcon;
        this.contentLayout =contentLayout;
        this.participantsText = participantsText;
        this.titleText = titleText;

    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot create layout params for the root. The root's
        // layout_ attributes are therefore not applied until the view is added to a parent that
        // supplies params.
        final View root = inflater.inflate(R.layout.sb_view_open_channel_list_item, null, false);
        // The first required child that cannot be found is reported by its id.
        int id;
        // Each break skips the return. Control leaves this block without returning only when a
        // lookup failed, with id holding that lookup's resource id.
        missingId:
        {
            final ImageView ivCoverIcon = ViewBindings.findChildViewById(root, R.id.ivCoverIcon);
            if (ivCoverIcon == null) {
                id = R.id.ivCoverIcon;
                break missingId;
            }
            final ImageView ivCoverImage = ViewBindings.findChildViewById(root, R.id.ivCoverImage);
            if (ivCoverImage == null){
                id = R.id.ivCoverImage;
                break missingId;
            }
            final ImageView ivDivider = ViewBindings.findChildViewById(root, R.id.ivDivider);
            if (ivDivider == null) {
                id = R.id.ivDivider;
                break missingId;
            }
            final ImageView ivFrozenIcon = ViewBindings.findChildViewById(root, R.id.ivFrozenIcon);
            if (ivFrozenIcon == null) {
                id = R.id.ivFrozenIcon;
                break missingId;
            }
            final ImageView ivParticipantsIcon = ViewBindings.findChildViewById(root, R.id.ivParticipantsIcon);
            if (ivParticipantsIcon == null) {
                id = R.id.ivParticipantsIcon;
                break missingId;
            }
            // The cast sits among the lookups. A root that is not a ConstraintLayout therefore
            // fails with ClassCastException only after the five image views were found.
            final ConstraintLayout rootTopLayout = (ConstraintLayout) root;
            final TextView tvParticipants = ViewBindings.findChildViewById(root, R.id.tvParticipants);
            if (tvParticipants == null) {
                id = R.id.tvParticipants;
                break missingId;
            }
            final TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tvTitle);
            if (tvTitle == null) {
                id = R.id.tvTitle;
                break missingId;
            }
            // The same root is passed as both rootView and contentLayout.
            return new OpenChannelItemBinding(rootTopLayout, ivCoverIcon, ivCoverImage,
                    ivDivider, ivFrozenIcon, ivParticipantsIcon, rootTopLayout, tvParticipants,
                    tvTitle);

        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
