/*
 * Wraps the simple agenda item card, whose root MaterialCardView contains an included agenda
 * detail layout bound through AgendaDetailBinding.bindAgendaDetail. inflate builds variant 0, and
 * a second constructor builds variant 1 over a ConstraintLayout root holding two FrameLayouts;
 * getRoot casts root to the type that matches the variant.
 */
package agenda5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class AgendaItemBinding implements ViewBinding {
    // Which of the layouts sharing this binding class was bound (0: card item, 1: constraint root)
    public final int layoutVariant;

    public final ViewGroup root;

    public final FrameLayout cardView;

    /**
     * Typed Object because variant 0 stores an AgendaDetailBinding here and variant 1 a
     * FrameLayout.
     */
    public final Object agendaBinding;

    /**
     * Variant 0: the same card is passed as both root and cardView by inflate.
     */
    public AgendaItemBinding(MaterialCardView rootLayout, AgendaDetailBinding agendaInclude,
            MaterialCardView mainCard) {
        this.layoutVariant = 0;
        this.root = rootLayout;
        this.agendaBinding = agendaInclude;
        this.cardView = mainCard;
    }

    /**
     * Inflates with attachToRoot false, so the caller adds the view to a parent. Throws if the
     * core agenda include is absent, and bindAgendaDetail throws for any of its own missing views.
     */
    public static AgendaItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_agenda_simple, parent, false);
        View coreAgendaView = ViewFinder.findChildViewById(rootView, R.id.ilCoreAgendaView);
        if (coreAgendaView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ilCoreAgendaView)));
        }
        AgendaDetailBinding _coreAgendaView = AgendaDetailBinding.bindAgendaDetail(coreAgendaView);
        MaterialCardView rootCard = (MaterialCardView) rootView;
        return new AgendaItemBinding(rootCard, _coreAgendaView, rootCard);
    }

    @Override
    public final View getRoot() {
        int layoutVariant = this.layoutVariant;
        ViewGroup root = this.root;
        switch (layoutVariant) {
            case 0:
                return (MaterialCardView) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Variant 1: flMainContainer becomes cardView and the ilCoreAgendaView frame becomes
     * agendaBinding.
     */
    public AgendaItemBinding(ConstraintLayout rootView, FrameLayout flMainContainer,
            FrameLayout ilCoreAgendaView) {
        this.layoutVariant = 1;
        this.root = rootView;
        this.cardView = flMainContainer;
        this.agendaBinding = ilCoreAgendaView;
    }

    /** The card's agenda details (variant 0). */
    public final AgendaDetailBinding getIlCoreAgendaView() {
        // The cast holds only in variant 0, where agendaBinding is an AgendaDetailBinding.
        return (AgendaDetailBinding) agendaBinding;
    }
}
