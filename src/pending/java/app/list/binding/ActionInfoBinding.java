/*
 * Binds an action-info row by looking up five required children in a fixed order: a divider that
 * is checked but not kept, two image views and two text views. Each lookup first records its id,
 * and each failure breaks out of the labeled block, so one shared error path names whichever view
 * was missing first.
 */
package app.list.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class ActionInfoBinding implements ViewBinding {
    public final AppCompatImageView ivIcon;
    public final AppCompatImageView ivInfo;
  public final ConstraintLayout root;
    public final MaterialTextView tvActionNotSupported;
    public final MaterialTextView tvActionText;

    public ActionInfoBinding(ConstraintLayout root, AppCompatImageView ivIcon, AppCompatImageView ivInfo,  MaterialTextView tvActionNotSupported,  MaterialTextView tvActionText) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.ivInfo = ivInfo;
        this.tvActionNotSupported = tvActionNotSupported;
        this.tvActionText = tvActionText;
    }

    public static ActionInfoBinding bind(View rootView) {
        int id;
        // Only a break or a missing divider reaches the end of this block, since full success
        // returns. For example, if ivInfo is absent, id still holds R.id.ivInfo and the message
        // names that resource.
        missingId: {
            id = R.id.dividerSelfInfo;
            if (ViewFinder.findChildViewById(rootView, R.id.dividerSelfInfo) != null) {
                id = R.id.ivIcon;
                AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivIcon);
                if (ivIcon != null) {
                    id = R.id.ivInfo;
                    AppCompatImageView ivInfo = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivInfo);
                    if (ivInfo != null) {
                        id = R.id.tvActionNotSupported;
                        MaterialTextView tvActionNotSupported = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvActionNotSupported);
                        if (tvActionNotSupported != null) {
                            id = R.id.tvActionText;
                            MaterialTextView tvActionText = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvActionText);
                            if (tvActionText != null) {
                                // The root is cast to ConstraintLayout, so a root of another type
                                // throws ClassCastException rather than the missing-view error.
                                return new ActionInfoBinding((ConstraintLayout) rootView,  ivIcon, ivInfo, tvActionNotSupported,  tvActionText);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName turns the recorded id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
