/*
 * Holds the views of two different layouts in one binding type, told apart by layoutVariant.
 * bindAgendaDetail looks up the agenda detail views and builds variant 0, and bindSelectionActions
 * looks up the interest-selection views and builds variant 2. Each binder walks a fixed chain of
 * id lookups, first under the root and then inside one included child, and wraps included groups
 * in their own binding objects before building the result. Both variants store their views in the
 * same fields, so the field names fit only variant 0 and variant 2 places other views in them. The
 * typed getters at the end cast those shared fields back to their variant-0 types.
 */
package agenda5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.ChipView;
import com.norrovan.base.utils.UntouchableRecyclerView;

import app.binding3.MentionLimitAlertBinding;
import app.binding2.ChatNotificationBinding;
import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class AgendaDetailBinding implements ViewBinding {
    // Which of the layouts sharing this binding class was bound (0: agenda detail, 2: selection actions)
    public final int layoutVariant;

    /**
     * The root in both variants; getRoot and getRootLayout both return it.
     */
    public final ConstraintLayout rootView;

    /**
     * Variant 0 stores the ChipView here; variant 2 stores the bottom Barrier.
     */
    public final View clChipGroupRoot;

    /**
     * Typed Object because variant 0 stores a SelectableSessionBinding here and variant 2 a
     * ChatNotificationBinding; getTimeAndLocation casts it back.
     */
    public final Object clTimeAndLocationContainer;

    /**
     * Variant 0 stores the LinearLayout meta container here; variant 2 stores the bar-mode
     * MaterialButton.
     */
    public final View llMetaContainer;

    /**
     * Variant 0 stores the description text here; variant 2 stores the tag-mode text.
     */
    public final MaterialTextView tvAgendaDescription;

    /**
     * Variant 0 stores the title here; variant 2 stores the interest level tag, which
     * getAgendaTitle then returns.
     */
    public final MaterialTextView tvAgendaTitle;

    /**
     * Variant 0 stores the details text here; variant 2 stores the separator dot.
     */
    public final MaterialTextView tvDetails;

    /**
     * Variant 0 stores a MentionLimitAlertBinding here; variant 2 stores the selection-reason text
     * view.
     */
    public final Object llRecyclerActionsConfigContainer;

    /**
     * Variant 0 stores the certificates list here; variant 2 stores the bottom spacer view.
     */
    public final View rlCertificates;

    /**
     * Variant 0 stores a MessagePairBinding here; variant 2 stores the box background view.
     */
    public final Object tvTalteTixSpeakers;

    /**
     * Variant 0 stores a ReactionPreviewBinding here; variant 2 stores the bar-mode divider.
     */
    public final Object tvTalteTixSponsors;

    /**
     * Used by bindSelectionActions. Parameters are stored by position into the variant-0 named
     * fields, for example tvInterestLevelTag lands in tvAgendaTitle and vBottomSpacer in
     * rlCertificates. layoutVariant comes from the caller, which passes 2.
     */
    public AgendaDetailBinding(ConstraintLayout rootView, View bottomBarrier, Object ilSelectionListActions,
            View mbBoxHostedBarMode, MaterialTextView mbBoxHostedTagMode, MaterialTextView tvInterestLevelTag,
            MaterialTextView tvInterestedHostedSeparatorDot, MaterialTextView tvMySelectionReason,
            View vBottomSpacer, View vBoxBackground, View vHostedBarModeDivider, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootView = rootView;
        this.clChipGroupRoot = bottomBarrier;
        this.clTimeAndLocationContainer = ilSelectionListActions;
        this.llMetaContainer = mbBoxHostedBarMode;
        this.tvAgendaDescription = mbBoxHostedTagMode;
        this.tvAgendaTitle = tvInterestLevelTag;
        this.tvDetails = tvInterestedHostedSeparatorDot;
        this.llRecyclerActionsConfigContainer = tvMySelectionReason;
        this.rlCertificates = vBottomSpacer;
        this.tvTalteTixSpeakers = vBoxBackground;
        this.tvTalteTixSponsors = vHostedBarModeDivider;
    }

    /**
     * Every looked-up view is required: the first one that is absent ends the chain and throws a
     * NullPointerException naming its id. id tracks the current lookup under rootView and innerId
     * the current lookup inside the time-and-location include, so each throw can resolve the name
     * of the id that actually failed.
     */
    public static AgendaDetailBinding bindAgendaDetail(View rootView) {
        int id = R.id.clChipGroupRoot;
        // The cast runs before the null check; a null result passes the cast and is caught by the
        // check below.
        ChipView clChipGroupRoot = (ChipView) ViewFinder.findChildViewById(rootView, id);
        // The labelled block lets a failed lookup after the time-and-location group leave through
        // break to the last throw, which reports id, while a failure inside the group falls to the
        // inner throw, which reports innerId.
        missingId: {
            if (clChipGroupRoot != null) {
                id = R.id.clTimeAndLocationContainer;
                View clTimeAndLocationContainer = ViewFinder.findChildViewById(rootView, id);
                if (clTimeAndLocationContainer != null) {
                    // The include's root becomes the nested binding's root and is also passed as
                    // its first view.
                    ConstraintLayout timeAndLocationLayout = (ConstraintLayout) clTimeAndLocationContainer;
                    int innerId = R.id.groupHorizontalLocation;
                    // Lookups for the group's children search from the include, not from rootView.
                    Group groupHorizontalLocation = (Group) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                    if (groupHorizontalLocation != null) {
                        innerId = R.id.groupVerticalLocation;
                        Group groupVerticalLocation = (Group) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                        if (groupVerticalLocation != null) {
                            innerId = R.id.ivLocationSymbol;
                            AppCompatImageView ivLocationSymbol = (AppCompatImageView) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                            if (ivLocationSymbol != null) {
                                innerId = R.id.ivLocationSymbolVertical;
                                AppCompatImageView ivLocationSymbolVertical = (AppCompatImageView) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                                if (ivLocationSymbolVertical != null) {
                                    innerId = R.id.ivTimeSymbol;
                                    AppCompatImageView ivTimeSymbol = (AppCompatImageView) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                                    if (ivTimeSymbol != null) {
                                        innerId = R.id.tvLocation;
                                        MaterialTextView tvLocation = (MaterialTextView) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                                        if (tvLocation != null) {
                                            innerId = R.id.tvLocationVertical;
                                            MaterialTextView tvLocationVertical = (MaterialTextView) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                                            if (tvLocationVertical != null) {
                                                innerId = R.id.tvSessionTime;
                                                MaterialTextView tvSessionTime = (MaterialTextView) ViewFinder.findChildViewById(clTimeAndLocationContainer, innerId);
                                                if (tvSessionTime != null) {
                                                    // Builds variant 0 of SelectableSessionBinding; its
                                                    // positional fields receive the location views so
                                                    // that getGroupHorizontalLocation returns
                                                    // groupHorizontalLocation, getGroupVerticalLocation
                                                    // returns groupVerticalLocation,
                                                    // getTvLocationVertical returns tvLocationVertical
                                                    // and getTvSessionTime returns tvSessionTime.
                                                    SelectableSessionBinding _clTimeAndLocationContainer = new SelectableSessionBinding(timeAndLocationLayout, timeAndLocationLayout, groupHorizontalLocation, groupVerticalLocation, ivLocationSymbol, ivLocationSymbolVertical, ivTimeSymbol, tvLocation, tvLocationVertical, tvSessionTime, 0);
                                                    id = R.id.llMetaContainer;
                                                    LinearLayout llMetaContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                    if (llMetaContainer != null) {
                                                        id = R.id.llRecyclerActionsConfigContainer;
                                                        View llRecyclerActionsConfigContainer = ViewFinder.findChildViewById(rootView, id);
                                                        if (llRecyclerActionsConfigContainer != null) {
                                                            // The include is handed to
                                                            // MentionLimitAlertBinding.bind, which does its own
                                                            // lookups inside it.
                                                            MentionLimitAlertBinding _llRecyclerActionsConfigContainer = MentionLimitAlertBinding.bind(llRecyclerActionsConfigContainer);
                                                            id = R.id.rlCertificates;
                                                            UntouchableRecyclerView rlCertificates = (UntouchableRecyclerView) ViewFinder.findChildViewById(rootView, id);
                                                            if (rlCertificates != null) {
                                                                id = R.id.tvAgendaDescription;
                                                                MaterialTextView tvAgendaDescription = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                                                if (tvAgendaDescription != null) {
                                                                    id = R.id.tvAgendaTitle;
                                                                    MaterialTextView tvAgendaTitle = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                                                    if (tvAgendaTitle != null) {
                                                                        id = R.id.tvDetails;
                                                                        MaterialTextView tvDetails = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                                                        if (tvDetails != null) {
                                                                            id = R.id.tvTalteTixSpeakers;
                                                                            View tvTalteTixSpeakers = ViewFinder.findChildViewById(rootView, id);
                                                                            if (tvTalteTixSpeakers != null) {
                                                                                MaterialTextView speakersText = (MaterialTextView) tvTalteTixSpeakers;
                                                                                // The speakers text view fills both slots of the
                                                                                // pair; variant 0 makes the pair's getRoot return it
                                                                                // as a MaterialTextView.
                                                                                MessagePairBinding _tvTalteTixSpeakers = new MessagePairBinding(speakersText, speakersText, 0);
                                                                                id = R.id.tvTalteTixSponsors;
                                                                                View tvTalteTixSponsors = ViewFinder.findChildViewById(rootView, id);
                                                                                if (tvTalteTixSponsors != null) {
                                                                                    MaterialTextView sponsorsText = (MaterialTextView) tvTalteTixSponsors;
                                                                                    // Same wrapping for the sponsors text view, with
                                                                                    // variant 0 of ReactionPreviewBinding returning it
                                                                                    // as a MaterialTextView.
                                                                                    ReactionPreviewBinding _tvTalteTixSponsors = new ReactionPreviewBinding(sponsorsText, sponsorsText, 0);
                                                                                    // Reached only when every lookup succeeded; the
                                                                                    // typed constructor sets layoutVariant to 0.
                                                                                    // rootView is cast to ConstraintLayout, so the bound
                                                                                    // layout's root has to be one.
                                                                                    return new AgendaDetailBinding((ConstraintLayout) rootView, clChipGroupRoot, _clTimeAndLocationContainer, llMetaContainer, _llRecyclerActionsConfigContainer, rlCertificates, tvAgendaDescription, tvAgendaTitle, tvDetails, _tvTalteTixSpeakers, _tvTalteTixSponsors);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached when any lookup under rootView after the
                                                    // time-and-location group fails, for example
                                                    // llMetaContainer absent leaves id =
                                                    // R.id.llMetaContainer; the break skips the inner
                                                    // throw so the message uses id.
                                                    break missingId;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when a child of the time-and-location include is absent; for example
                    // a missing tvSessionTime leaves innerId = R.id.tvSessionTime, and its name is
                    // resolved through the include's resources.
                    throw new NullPointerException("Missing required view with ID: ".concat(clTimeAndLocationContainer.getResources().getResourceName(innerId)));
                }
            }
        }
        // Reached when clChipGroupRoot or clTimeAndLocationContainer is absent, or through the
        // break; for a missing clChipGroupRoot, id still holds its first value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Same chain structure for the selection layout: the bottom Barrier, then the
     * ilSelectionListActions include and its five children, then eight views under rootView. Any
     * absent view throws a NullPointerException naming it, and success builds variant 2 through
     * the positional constructor.
     */
    public static AgendaDetailBinding bindSelectionActions(View rootView) {
        int id = R.id.bottomBarrier;
        Barrier bottomBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
        missingId: {
            if (bottomBarrier != null) {
                id = R.id.ilSelectionListActions;
                View ilSelectionListActions = ViewFinder.findChildViewById(rootView, id);
                if (ilSelectionListActions != null) {
                    int innerId = R.id.clSelectionListActions;
                    // The include's five children are looked up from the include itself; a failure
                    // here reports innerId.
                    ConstraintLayout clSelectionListActions = (ConstraintLayout) ViewFinder.findChildViewById(ilSelectionListActions, innerId);
                    if (clSelectionListActions != null) {
                        innerId = R.id.llInterestedButtonContainer;
                        LinearLayout llInterestedButtonContainer = (LinearLayout) ViewFinder.findChildViewById(ilSelectionListActions, innerId);
                        if (llInterestedButtonContainer != null) {
                            innerId = R.id.llVeryInterestedButtonContainer;
                            LinearLayout llVeryInterestedButtonContainer = (LinearLayout) ViewFinder.findChildViewById(ilSelectionListActions, innerId);
                            if (llVeryInterestedButtonContainer != null) {
                                innerId = R.id.mrbInterested;
                                MaterialRadioButton mrbInterested = (MaterialRadioButton) ViewFinder.findChildViewById(ilSelectionListActions, innerId);
                                if (mrbInterested != null) {
                                    innerId = R.id.mrbVeryInterested;
                                    MaterialRadioButton mrbVeryInterested = (MaterialRadioButton) ViewFinder.findChildViewById(ilSelectionListActions, innerId);
                                    if (mrbVeryInterested != null) {
                                        // The include is cast to FrameLayout and becomes the root
                                        // of the ChatNotificationBinding, together with the
                                        // container and radio-button views found inside it.
                                        ChatNotificationBinding _ilSelectionListActions = new ChatNotificationBinding((FrameLayout) ilSelectionListActions, clSelectionListActions, llInterestedButtonContainer, llVeryInterestedButtonContainer, mrbInterested, mrbVeryInterested);
                                        id = R.id.mbBoxHostedBarMode;
                                        MaterialButton mbBoxHostedBarMode = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                                        if (mbBoxHostedBarMode != null) {
                                            id = R.id.mbBoxHostedTagMode;
                                            MaterialTextView mbBoxHostedTagMode = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                            if (mbBoxHostedTagMode != null) {
                                                id = R.id.tvInterestLevelTag;
                                                MaterialTextView tvInterestLevelTag = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                                if (tvInterestLevelTag != null) {
                                                    id = R.id.tvInterestedHostedSeparatorDot;
                                                    MaterialTextView tvInterestedHostedSeparatorDot = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                                    if (tvInterestedHostedSeparatorDot != null) {
                                                        id = R.id.tvMySelectionReason;
                                                        MaterialTextView tvMySelectionReason = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
                                                        if (tvMySelectionReason != null) {
                                                            id = R.id.vBottomSpacer;
                                                            View vBottomSpacer = ViewFinder.findChildViewById(rootView, id);
                                                            if (vBottomSpacer != null) {
                                                                id = R.id.vBoxBackground;
                                                                View vBoxBackground = ViewFinder.findChildViewById(rootView, id);
                                                                if (vBoxBackground != null) {
                                                                    id = R.id.vHostedBarModeDivider;
                                                                    View vHostedBarModeDivider = ViewFinder.findChildViewById(rootView, id);
                                                                    if (vHostedBarModeDivider != null) {
                                                                        // Variant 2: each view is stored in the variant-0
                                                                        // named field at its position, for example
                                                                        // mbBoxHostedBarMode in llMetaContainer.
                                                                        return new AgendaDetailBinding((ConstraintLayout) rootView, bottomBarrier, _ilSelectionListActions, mbBoxHostedBarMode, mbBoxHostedTagMode, tvInterestLevelTag, tvInterestedHostedSeparatorDot, tvMySelectionReason, vBottomSpacer, vBoxBackground, vHostedBarModeDivider, 2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when any view under rootView after the include
                                        // fails, so the final throw reports id.
                                        break missingId;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when a child of the include is absent; the name comes from innerId
                    // through the include's resources.
                    throw new NullPointerException("Missing required view with ID: ".concat(ilSelectionListActions.getResources().getResourceName(innerId)));
                }
            }
        }
        // Reached when bottomBarrier or the include is absent, or through the break above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Typed access to the same root that getRoot returns, without a cast from View.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Both branches return rootView, so the result is the same for every variant.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Used by bindAgendaDetail: layoutVariant is set to 0 and each parameter goes to the field of
     * the same name.
     */
    public AgendaDetailBinding(ConstraintLayout rootView, ChipView clChipGroupRoot,
            SelectableSessionBinding clTimeAndLocationContainer, LinearLayout llMetaContainer,
            MentionLimitAlertBinding llRecyclerActionsConfigContainer, UntouchableRecyclerView rlCertificates,
            MaterialTextView tvAgendaDescription, MaterialTextView tvAgendaTitle, MaterialTextView tvDetails,
            MessagePairBinding tvTalteTixSpeakers, ReactionPreviewBinding tvTalteTixSponsors) {
        this.layoutVariant = 0;
        this.rootView = rootView;
        this.clChipGroupRoot = clChipGroupRoot;
        this.clTimeAndLocationContainer = clTimeAndLocationContainer;
        this.llMetaContainer = llMetaContainer;
        this.llRecyclerActionsConfigContainer = llRecyclerActionsConfigContainer;
        this.rlCertificates = rlCertificates;
        this.tvAgendaDescription = tvAgendaDescription;
        this.tvAgendaTitle = tvAgendaTitle;
        this.tvDetails = tvDetails;
        this.tvTalteTixSpeakers = tvTalteTixSpeakers;
        this.tvTalteTixSponsors = tvTalteTixSponsors;
    }

    /** The agenda card's views (variant 0) by the names the card binders use. */
    public final MaterialTextView getAgendaTitle() {
        // Returns tvAgendaTitle as stored, whatever the variant.
        return tvAgendaTitle;
    }

    /**
     * Casts the shared field; it holds a SelectableSessionBinding only in variant 0, so call this
     * only on bindings from bindAgendaDetail.
     */
    public final SelectableSessionBinding getTimeAndLocation() {
        return (SelectableSessionBinding) clTimeAndLocationContainer;
    }

    /**
     * Variant 0 only: the field holds a MentionLimitAlertBinding there and a text view in variant
     * 2.
     */
    public final MentionLimitAlertBinding getActionsConfig() {
        return (MentionLimitAlertBinding) llRecyclerActionsConfigContainer;
    }

    /**
     * Variant 0 only: in variant 2 the field holds the bottom spacer view.
     */
    public final UntouchableRecyclerView getCertificatesList() {
        return (UntouchableRecyclerView) rlCertificates;
    }

    /**
     * Variant 0 only: in variant 2 the field holds the box background view.
     */
    public final MessagePairBinding getSpeakersBinding() {
        return (MessagePairBinding) tvTalteTixSpeakers;
    }

    /**
     * Variant 0 only: in variant 2 the field holds the bar-mode divider view.
     */
    public final ReactionPreviewBinding getSponsorsBinding() {
        return (ReactionPreviewBinding) tvTalteTixSponsors;
    }
}
