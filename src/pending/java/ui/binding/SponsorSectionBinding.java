package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.SponsorView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

/**
 * Holds the views of the sponsor section; several names do not match their widget types, so go by
 * the declared type.
 */
public final class SponsorSectionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout parent;
    public final AppCompatImageView chevronImage;
    /**
     * A SponsorView, not a RecyclerView.
     */
    public final SponsorView chatRecyclerView;
    public final NestedScrollView bottomContainer;
    public final PradarshanLoadingView startButton;
    public final LinearLayout topContainer;
    /**
     * A RecyclerView nested in the section, separate from the root returned by getRoot.
     */
    public final RecyclerView rootLayout;
    public final MaterialTextView chatGapView;
    public final AppCompatTextView bottomGapView;

    public SponsorSectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout parent,
            @NonNull AppCompatImageView chevronImage,
            @NonNull SponsorView chatRecyclerView,
            @NonNull NestedScrollView bottomContainer,
            @NonNull PradarshanLoadingView startButton,
            @NonNull LinearLayout topContainer,
            @NonNull RecyclerView rootLayout,
            @NonNull MaterialTextView chatGapView,
            @NonNull AppCompatTextView bottomGapView) {
        this.rootView = rootView;
        this.parent = parent;
        this.chevronImage = chevronImage;
        this.chatRecyclerView = chatRecyclerView;
        this.bottomContainer = bottomContainer;
        this.startButton = startButton;
        this.topContainer = topContainer;
        this.rootLayout = rootLayout;
        this.chatGapView = chatGapView;
        this.bottomGapView = bottomGapView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The root is the ConstraintLayout passed first, not the FrameLayout held in parent.
        return rootView;
    }
}
