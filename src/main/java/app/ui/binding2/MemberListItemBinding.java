/*
 * Binds the member list item layout to typed fields. inflate builds the view tree with no parent,
 * looks up five required children by id in a fixed order, and passes them with the root to a
 * constructor that only stores them. The first child that is not found stops the chain and raises
 * a NullPointerException naming that child's resource, and getRoot hands back the stored root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * <p>This class holds a reference to the {@code sb_view_member_list_item.xml} layout file.</p>
 */
public final class MemberListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton ivAction;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final ImageView ivProfileOverlay;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvNickname;

    /**
     * Same instance as root, since inflate fills both from one cast of the inflated view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public MemberListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageButton ivAction,
            @NonNull ImageView ivProfile, @NonNull ImageView ivProfileOverlay,
            @NonNull TextView tvDescription, @NonNull TextView tvNickname,
            @NonNull ConstraintLayout rootLayout) {
        this.root = root;
        this.ivAction = ivAction;
        this.ivProfile = ivProfile;
        this.ivProfileOverlay = ivProfileOverlay;
        this.tvDescription = tvDescription;
        this.tvNickname = tvNickname;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflater nothing to build layout params from, so the layout_
        // attributes on the XML root element are not applied to the returned view.
        View root = inflater.inflate(R.layout.sb_view_member_list_item, null, false);
        int id;
        // id is set before each lookup, so when a check fails and control reaches the break, id
        // names the view just sought. The order is ivAction, ivProfile, ivProfileOverlay,
        // tvDescription, tvNickname, so if ivProfile and tvNickname were both absent, the message
        // would name ivProfile.
        missingId: {
            id = R.id.ivAction;
            ImageButton ivAction = (ImageButton) ViewFinder.findChildViewById(root, id);
            if (ivAction != null) {
                id = R.id.ivProfile;
                ImageView ivProfile = (ImageView) ViewFinder.findChildViewById(root, id);
                if (ivProfile != null) {
                    id = R.id.ivProfileOverlay;
                    ImageView ivProfileOverlay = (ImageView) ViewFinder.findChildViewById(root, id);
                    if (ivProfileOverlay != null) {
                        id = R.id.tvDescription;
                        TextView tvDescription = (TextView) ViewFinder.findChildViewById(root, id);
                        if (tvDescription != null) {
                            id = R.id.tvNickname;
                            TextView tvNickname = (TextView) ViewFinder.findChildViewById(root, id);
                            if (tvNickname != null) {
                                // Throws ClassCastException if the layout's root element is not a
                                // ConstraintLayout.
                                ConstraintLayout rootLayout = (ConstraintLayout) root;

                                return new MemberListItemBinding((ConstraintLayout) root, ivAction, ivProfile, ivProfileOverlay, tvDescription, tvNickname, rootLayout);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName returns the package:type/entry form, so a missing ivAction gives a
        // message ending in id/ivAction.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
