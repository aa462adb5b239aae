/*
 * Holds the views of the agenda detail screen. bind binds the included core agenda view at once
 * through AgendaDetailBinding.bindAgendaDetail, which throws if that include lacks a required
 * view, and looks up the other views without null checks, so those fields may be null.
 * filterBinding is always null when built by bind. The getters expose the fields under their
 * layout-id names, and getIlTrackTopicName binds the track-topic include again on every call.
 */
package agenda5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;
import com.norrovan.base.views.DescriptionTextView;

import app.binding2.MessageViewBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import agendabindings.TrackTopicBinding;
import beyondordinary.events.mobile.possible.R;

public final class EventDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The variant-0 agenda detail binding of the ilCoreAgendaView include.
     */
    public final AgendaDetailBinding agendaItemBinding;

    /**
     * bind always passes null here.
     */
    public final MessageViewBinding filterBinding;

    public final ConstraintLayout clContentContainer;

    public final NestedScrollView scrollView;

    public final PradarshanLoadingView loadingView;

    public final LinearLayout llEmptyContainer;

    public final RecyclerView rlAgendaList;

    public final RecyclerView rlSpeakerList;

    public final DescriptionTextView tvDescription;

    public final TextView tvTitle;

    public final View vBottomSpacer;

    public final AppCompatImageView ivToolbarBack;

    public final MaterialTextView tvTalteTixDetailScreenTitle;

    /** The empty parameter is the toolbar's back arrow and tvNoResults the screen title. */
    public EventDetailBinding(ConstraintLayout rootView, AgendaDetailBinding agendaItemBinding,
            MessageViewBinding filterBinding, AppCompatImageView empty, ConstraintLayout clContentContainer,
            NestedScrollView scrollView, PradarshanLoadingView loadingView, LinearLayout llEmptyContainer,
            RecyclerView rlAgendaList, RecyclerView rlSpeakerList, DescriptionTextView tvDescription,
            TextView tvTitle, MaterialTextView tvNoResults, View vBottomSpacer) {
        // Fields follow parameter position; empty becomes ivToolbarBack and tvNoResults becomes
        // tvTalteTixDetailScreenTitle, both assigned last.
        this.rootView = rootView;
        this.agendaItemBinding = agendaItemBinding;
        this.filterBinding = filterBinding;
        this.clContentContainer = clContentContainer;
        this.scrollView = scrollView;
        this.loadingView = loadingView;
        this.llEmptyContainer = llEmptyContainer;
        this.rlAgendaList = rlAgendaList;
        this.rlSpeakerList = rlSpeakerList;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vBottomSpacer = vBottomSpacer;
        this.ivToolbarBack = empty;
        this.tvTalteTixDetailScreenTitle = tvNoResults;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** The agenda detail screen's views by the names the screen reads them by. */
    public final AgendaDetailBinding getIlCoreAgendaView() { return agendaItemBinding; }
    /**
     * Finds and binds the include on each call with nothing cached, so every call repeats the
     * lookup and returns whatever TrackTopicBinding.bind builds.
     */
    public final TrackTopicBinding getIlTrackTopicName() { return TrackTopicBinding.bind(rootView.findViewById(R.id.ilTrackTopicName)); }
    public final ConstraintLayout getLlTabContainer() { return clContentContainer; }
    public final NestedScrollView getNsTabContent() { return scrollView; }
    public final PradarshanLoadingView getPLoadingView() { return loadingView; }
    public final LinearLayout getRlAgendaDetailStateContainer() { return llEmptyContainer; }
    /**
     * Returns rlAgendaList, which bind filled from R.id.rvShowDays.
     */
    public final RecyclerView getRvShowDays() { return rlAgendaList; }
    public final RecyclerView getRvSpeakers() { return rlSpeakerList; }
    public final DescriptionTextView getTvDesc() { return tvDescription; }
    public final TextView getTvDescriptionTitle() { return tvTitle; }
    public final View getVDivider() { return vBottomSpacer; }

    /** Binds layout/fragment_event_agenda_detail.xml. */
    public static EventDetailBinding bind(View root) {
        // The core agenda include is found with findViewById, which searches the root and all of
        // its descendants; the other views go through ViewBindings. Argument order has to match
        // the constructor: null for filterBinding comes third and ivToolbarBack fourth.
        return new EventDetailBinding((ConstraintLayout) root,
                AgendaDetailBinding.bindAgendaDetail(root.findViewById(R.id.ilCoreAgendaView)), null,
                ViewBindings.findChildViewById(root, R.id.ivToolbarBack),
                ViewBindings.findChildViewById(root, R.id.llTabContainer),
                ViewBindings.findChildViewById(root, R.id.nsTabContent),
                ViewBindings.findChildViewById(root, R.id.pLoadingView),
                ViewBindings.findChildViewById(root, R.id.rlAgendaDetailStateContainer),
                ViewBindings.findChildViewById(root, R.id.rvShowDays),
                ViewBindings.findChildViewById(root, R.id.rvSpeakers),
                ViewBindings.findChildViewById(root, R.id.tvDesc),
                ViewBindings.findChildViewById(root, R.id.tvDescriptionTitle),
                ViewBindings.findChildViewById(root, R.id.tvTalteTixDetailScreenTitle),
                ViewBindings.findChildViewById(root, R.id.vDivider));
    }
}
