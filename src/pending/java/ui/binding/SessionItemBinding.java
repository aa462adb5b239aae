/*
 * Keeps the views of one of three session-row layouts. Each layout has its own constructor, which
 * records it in variant as 1, 0 or 2, in declaration order. The shared fields hold views of
 * different types per variant, so they are declared as View, TextView or Object, and code reading
 * them must cast according to variant. getRoot returns rootLayout for every variant.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;
import com.norrovan.core.platformutils.views.SearchView;
import com.norrovan.plugins.SegmentedControlPluginSelection;

import session.SessionData;

public final class SessionItemBinding implements ViewBinding {
    // Which of the three layouts this binding was built from.
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final View headerImage;
    public final AppCompatImageView avatarImage;
    /**
     * Typed Object because variant 1 stores a SessionData here, while variants 0 and 2 store a
     * ConstraintLayout.
     */
    public final Object sessionData;
    public final View thumbnail;
    /**
     * titleText holds a Barrier in variant 1, a ConstraintLayout in variant 0 and a RelativeLayout
     * in variant 2.
     */
    public final View titleText;
    public final View subtitleText;
    /**
     * timeText is a MaterialTextView in variant 1 but a RecyclerView in variants 0 and 2.
     */
    public final View timeText;
    /**
     * Typed TextView since all three constructors pass one here, a MaterialTextView in variant 1.
     */
    public final TextView statusText;
    /**
     * Takes an AppCompatTextView in every variant; MaterialTextView extends it, which lets
     * variants 1 and 2 pass one.
     */
    public final AppCompatTextView divider;
    public final View titleTextInfo;
    public final View actionButton;

    /**
     * Variant 1 constructor: the header and thumbnail are ImageViews, and the action and info
     * slots take any View.
     */
    public SessionItemBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout layout,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull AppCompatImageView avatarImage,
                              @NonNull SessionData sessionData,
                              @NonNull Barrier titleText,
                              @NonNull ImageView headerImage,
                              @NonNull ImageView thumbnail,
                              @NonNull MaterialTextView subtitleText,
                              @NonNull MaterialTextView timeText,
                              @NonNull MaterialTextView statusText,
                              @NonNull MaterialTextView divider,
                              @NonNull View actionButton,
                              @NonNull View titleTextInfo) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.sessionData = sessionData;
        this.titleText = titleText;
        this.headerImage = headerImage;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.divider = divider;
        this.actionButton = actionButton;
        this.titleTextInfo = titleTextInfo;
    }

    @NonNull
    @Override
    public final View getRoot() {
        int currentVariant = this.variant;
        // The root does not depend on the variant, since every constructor fills rootLayout.
        return rootLayout;
    }

    /**
     * Variant 0 constructor: a FrameLayout header, a PradarshanLoadingView thumbnail, a
     * LinearLayout subtitle and a RecyclerView time slot.
     */
    public SessionItemBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout layout,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull FrameLayout headerImage,
                              @NonNull AppCompatImageView avatarImage,
                              @NonNull ConstraintLayout sessionData,
                              @NonNull PradarshanLoadingView thumbnail,
                              @NonNull ConstraintLayout titleText,
                              @NonNull LinearLayout subtitleText,
                              @NonNull RecyclerView timeText,
                              @NonNull TextView statusText,
                              @NonNull AppCompatTextView divider,
                              @NonNull AppCompatTextView titleTextInfo,
                              @NonNull View actionButton) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerImage = headerImage;
        this.avatarImage = avatarImage;
        this.sessionData = sessionData;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.divider = divider;
        this.titleTextInfo = titleTextInfo;
        this.actionButton = actionButton;
    }

    /**
     * Variant 2 constructor: its parameter order differs from the other two, starting with
     * timeText and ending with avatarImage, so arguments must follow this list rather than the
     * field order.
     */
    public SessionItemBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout layout,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull RecyclerView timeText,
                              @NonNull RelativeLayout titleText,
                              @NonNull SegmentedControlPluginSelection headerImage,
                              @NonNull SearchView thumbnail,
                              @NonNull ConstraintLayout sessionData,
                              @NonNull TextView statusText,
                              @NonNull TextView subtitleText,
                              @NonNull MaterialTextView divider,
                              @NonNull TextView titleTextInfo,
                              @NonNull TextView actionButton,
                              @NonNull AppCompatImageView avatarImage) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.titleText = titleText;
        // In this variant, headerImage holds a SegmentedControlPluginSelection and thumbnail a
        // SearchView, both stored as plain View.
        this.headerImage = headerImage;
        this.thumbnail = thumbnail;
        this.sessionData = sessionData;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.titleTextInfo = titleTextInfo;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
    }
}
