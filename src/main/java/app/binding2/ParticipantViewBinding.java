/*
 * Binds a participant row. bind looks up seven child views by id under the given root, in a fixed
 * order, and builds the binding from the root and six of them. Each lookup must succeed before the
 * next one runs, so the first missing id stops the chain and is the one named in the exception.
 * getRoot returns the ConstraintLayout root.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

public final class ParticipantViewBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatImageView ivDetails;

    public final AppCompatImageView ivParticipantViewProfilePhoto;

    public final AppCompatTextView mbParticipantViewInitiator;

    public final MaterialTextView companyText;

    public final MaterialTextView jobTitleText;

    public final MaterialTextView participantNameText;

    /**
     * Stores each view as given, in the positional order ivDetails, profile photo, initiator,
     * company, job title and participant name.
     */
    public ParticipantViewBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        this.root = constraintLayout;
        this.ivDetails = appCompatImageView;
        this.ivParticipantViewProfilePhoto = appCompatImageView2;
        this.mbParticipantViewInitiator = appCompatTextView;
        this.companyText = materialTextView;
        this.jobTitleText = materialTextView2;
        this.participantNameText = materialTextView3;
    }

    public static ParticipantViewBinding bind(View rootView) {
        // id always holds the id currently being looked up, so the exception after the chain names
        // whichever view was missing.
        int id = R.id.ivDetails;
        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            id = R.id.ivParticipantViewProfilePhoto;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView2 != null) {
                id = R.id.llParticipantViewNameContainer;
                // This container must exist for binding to succeed, even though no field keeps it.
                ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (constraintLayout != null) {
                    id = R.id.mbParticipantViewInitiator;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (appCompatTextView != null) {
                        id = R.id.tvParticipantViewCompany;
                        MaterialTextView materialTextView = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (materialTextView != null) {
                            id = R.id.tvParticipantViewJobTitle;
                            MaterialTextView materialTextView2 = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (materialTextView2 != null) {
                                id = R.id.tvParticipantViewParticipantName;
                                MaterialTextView materialTextView3 = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (materialTextView3 != null) {
                                    // The root cast assumes the bound layout's root is a
                                    // ConstraintLayout; any other root type throws
                                    // ClassCastException.
                                    return new ParticipantViewBinding((ConstraintLayout) rootView, appCompatImageView, appCompatImageView2, appCompatTextView, materialTextView, materialTextView2, materialTextView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. For example, if the company text is absent, id
        // holds tvParticipantViewCompany and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
