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

/**
 * View binding for the event detail screen. It nests the agenda item binding and a filter include.
 */
public final class EventDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AgendaDetailBinding agendaItemBinding;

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

    /**
     * The empty and tvNoResults parameters are accepted but not stored, so those views are not
     * reachable through this binding. Adding a field for them requires matching changes at every
     * construction site.
     */
    public EventDetailBinding(ConstraintLayout rootView, AgendaDetailBinding agendaItemBinding,
            MessageViewBinding filterBinding, AppCompatImageView empty, ConstraintLayout clContentContainer,
            NestedScrollView scrollView, PradarshanLoadingView loadingView, LinearLayout llEmptyContainer,
            RecyclerView rlAgendaList, RecyclerView rlSpeakerList, DescriptionTextView tvDescription,
            TextView tvTitle, MaterialTextView tvNoResults, View vBottomSpacer) {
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
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
