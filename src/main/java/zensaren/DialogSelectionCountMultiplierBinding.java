/*
 * Gives typed access to the views of the selection count multiplier dialog. inflate builds
 * dialog_selection_count_multiplier with no parent, and bind finds twelve views with findViewById.
 * bind passes them, with the root, to the constructor by position. The constructor stores each
 * argument in the field for its position, so the order of the lookups in bind decides which view
 * lands in which field.
 */
package zensaren;

import android.view.LayoutInflater;
import android.view.View;
import beyondordinary.events.mobile.possible.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * The selection count multiplier dialog (layout dialog_selection_count_multiplier): the hosted and
 * the general request sections with their labels, counts, bars and notes, and the opt-in message.
 */
@SuppressWarnings("NullableProblems")
public final class DialogSelectionCountMultiplierBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Group gSelectionMultiplierHosted;
    public final Group gSelectionMultiplierGeneral;
    public final RoundCornerProgressBar pbHostedCount;
    public final RoundCornerProgressBar pbGeneralCount;
    public final TextView tvHostedMultiplierLabel;
    public final TextView tvHostedMultiplierCount;
    public final TextView tvHostedRequestNote;
    public final TextView tvGeneralMultiplierLabel;
    public final TextView tvGeneralMultiplierCount;
    public final TextView tvGeneralRequestNote;
    public final TextView tvRequestOptInMessage;

    /**
     * Parameters map to fields by position only. For example, firstText becomes
     * tvHostedMultiplierLabel and seventhText becomes tvRequestOptInMessage. Both groups, both
     * bars and all seven text views share types, so reordering arguments compiles but binds the
     * wrong views.
     */
    public DialogSelectionCountMultiplierBinding(
            @NonNull ConstraintLayout root, @NonNull Group firstGroup, @NonNull Group secondGroup,
            @NonNull RoundCornerProgressBar firstProgressBar, @NonNull RoundCornerProgressBar secondProgressBar,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
            @NonNull TextView seventhText
    ) {
        this.root = root;
        this.gSelectionMultiplierHosted = firstGroup;
        this.gSelectionMultiplierGeneral = secondGroup;
        this.pbHostedCount = firstProgressBar;
        this.pbGeneralCount = secondProgressBar;
        this.tvHostedMultiplierLabel = firstText;
        this.tvHostedMultiplierCount = secondText;
        this.tvHostedRequestNote = thirdText;
        this.tvGeneralMultiplierLabel = fourthText;
        this.tvGeneralMultiplierCount = fifthText;
        this.tvGeneralRequestNote = sixthText;
        this.tvRequestOptInMessage = seventhText;
    }

    @NonNull
    public static DialogSelectionCountMultiplierBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root's layout_ attributes unapplied, which suits a view
        // handed to a dialog.
        return bind(inflater.inflate(R.layout.dialog_selection_count_multiplier, null, false));
    }

    @NonNull
    public static DialogSelectionCountMultiplierBinding bind(@NonNull View view) {
        // The generic findViewById takes each result's type from the parameter it fills, so the
        // casts happen there. Unlike ViewBindings.findChildViewById, findViewById also checks the
        // view itself, not only its descendants. The cast of the view to ConstraintLayout throws
        // ClassCastException for any other root type.
        return new DialogSelectionCountMultiplierBinding((ConstraintLayout) view,
                view.findViewById(R.id.gSelectionMultiplierHosted), view.findViewById(R.id.gSelectionMultiplierGeneral),
                view.findViewById(R.id.pbHostedCount), view.findViewById(R.id.pbGeneralCount),
                view.findViewById(R.id.tvHostedMultiplierLabel), view.findViewById(R.id.tvHostedMultiplierCount),
                view.findViewById(R.id.tvHostedRequestNote), view.findViewById(R.id.tvGeneralMultiplierLabel),
                view.findViewById(R.id.tvGeneralMultiplierCount), view.findViewById(R.id.tvGeneralRequestNote),
                view.findViewById(R.id.tvRequestOptInMessage));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the same ConstraintLayout that bind received, typed here as View.
        return this.root;
    }
}
