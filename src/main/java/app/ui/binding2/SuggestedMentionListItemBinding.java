/*
 * Holds a mention suggestion row's profile image, nickname and description. The static inflate
 * method inflates the layout without a parent and checks each required child by ID in order. It
 * throws NullPointerException naming the first missing one. Otherwise it stores the root
 * ConstraintLayout as both rootLayout and rootLayoutContent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class SuggestedMentionListItemBinding implements ViewBinding {
    public final ImageView ivProfile;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout rootLayoutContent;
    public final TextView tvDescription;
    public final TextView tvNickname;

    public SuggestedMentionListItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout2) {
        this.rootLayout = constraintLayout;
        this.ivProfile = imageView;
        this.tvDescription = textView;
        this.tvNickname = textView2;
        this.rootLayoutContent = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The result is unattached, so the caller must add getRoot to a view tree.
     */
    public static SuggestedMentionListItemBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_suggested_mention_list_item, null, false);
        // i follows each lookup. If ivProfile exists but tvDescription does not, the message names
        // R.id.tvDescription.
        int i = R.id.ivProfile;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivProfile);
        if (imageView != null) {
            i = R.id.tvDescription;
            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvDescription);
            if (textView != null) {
                i = R.id.tvNickname;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvNickname);
                if (textView2 != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    // The cast root fills both the first and last constructor slots.
                    return new SuggestedMentionListItemBinding(constraintLayout, imageView, textView, textView2, constraintLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
