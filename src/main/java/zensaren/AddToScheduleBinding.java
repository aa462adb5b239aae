/*
 * Binds a schedule-selection screen: bind walks a parent view, finds each required child by
 * resource ID and wraps the results in one object whose fields expose them. A missing child ends
 * the walk with a NullPointerException naming that child, so a binding returned by bind holds a
 * non-null view in each field.
 */
package zensaren;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("NullableProblems")
public final class AddToScheduleBinding implements ViewBinding {
    public final ComposeView composeList;
    public final AppCompatImageView backIcon;
    public final LinearLayout currentStateContainer;
    public final ConstraintLayout root;
    public final MaterialTextView titleText;

    public AddToScheduleBinding(
            @NonNull ConstraintLayout root,
            @NonNull ComposeView composeList,
            @NonNull AppCompatImageView backIcon,
            @NonNull LinearLayout currentStateContainer,
            @NonNull MaterialTextView titleText
    ) {
        this.root = root;
        this.composeList = composeList;
        this.backIcon = backIcon;
        this.currentStateContainer = currentStateContainer;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static AddToScheduleBinding bind(@NonNull View parent) {
        int id = R.id.cvAddToScheduleList;
        ComposeView cvAddToScheduleList = (ComposeView) ViewFinder.findChildViewById(parent, id);
        if (cvAddToScheduleList != null) {
            id = R.id.ivSelectionListMeetingBack;
            AppCompatImageView ivSelectionListMeetingBack = (AppCompatImageView) ViewFinder.findChildViewById(parent, id);
            if (ivSelectionListMeetingBack != null) {
                id = R.id.llAddToScheduleCurrentStateContainer;
                LinearLayout llAddToScheduleCurrentStateContainer = (LinearLayout) ViewFinder.findChildViewById(parent, id);
                if (llAddToScheduleCurrentStateContainer != null) {
                    // The toolbar must be found for bind to succeed, yet it is not passed to the
                    // constructor and has no field, so callers cannot reach it through the
                    // binding.
                    id = R.id.toolbarAddToSchedule;
                    Toolbar toolbarAddToSchedule = (Toolbar) ViewFinder.findChildViewById(parent, id);
                    if (toolbarAddToSchedule != null) {
                        id = R.id.tvAddToScheduleScreenTitle;
                        MaterialTextView tvAddToScheduleScreenTitle = (MaterialTextView) ViewFinder.findChildViewById(parent, id);
                        if (tvAddToScheduleScreenTitle != null) {
                            // The cast assumes the parent itself is a ConstraintLayout; any other
                            // type throws ClassCastException here, after all five children were
                            // found.
                            ConstraintLayout root = (ConstraintLayout) parent;
                            return new AddToScheduleBinding(
                                    root,
                                    cvAddToScheduleList, ivSelectionListMeetingBack,
                                    llAddToScheduleCurrentStateContainer, tvAddToScheduleScreenTitle
                            );
                        }
                    }
                }
            }
        }


        // For example, if every lookup succeeds up to the title and the title is absent, id equals
        // R.id.tvAddToScheduleScreenTitle and the message ends with that resource's full name.
        String resourceName = parent.getResources().getResourceName(id);
        String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
