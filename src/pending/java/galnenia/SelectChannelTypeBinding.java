/*
 * Binds a menu for choosing among broadcast, group and super group channels. inflate creates the
 * layout, attaches it to the container, finds three icons, three menu labels, a title and three
 * row layouts, and returns a binding with layout type 1. The root view is stored twice, as
 * rootGroup and as contentLayout.
 */
package galnenia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("NullableProblems")
public final class SelectChannelTypeBinding implements ViewBinding {
    /**
     * Chooses the cast that getRoot applies. inflate sets 1, so any other value comes only from a
     * direct constructor call.
     */
    public final int layoutType;
    @NonNull
    public final ViewGroup rootGroup;
    public final View ivIconBroadcast;
    public final View ivIconGroup;
    public final ImageView ivIconSuperGroup;
    /**
     * In a binding from inflate this is the same object as rootGroup, not a separate child.
     */
    @NonNull
    public final View contentLayout;
    public final View tvMenuBroadcastChant;
    public final View tvMenuGroupChat;
    public final View tvMenuSuperGroupChat;
    public final TextView tvTitle;
    public final TextView titleLabel;
    public final View broadcastLayout;
    public final View groupLayout;
    public final View superGroupLayout;

    /**
     * root is taken as a ViewGroup and the content view separately, so a caller may pass the same
     * view for both. layoutType must agree with root's real class, or getRoot throws
     * ClassCastException.
     */
    public SelectChannelTypeBinding(
            @NonNull ViewGroup root,
            @NonNull View ivIconBroadcast, @NonNull View ivIconGroup, @NonNull ImageView ivIconSuperGroup,
            @NonNull View contentLayout,
            @NonNull View tvMenuBroadcastChant, @NonNull View tvMenuGroupChat, @NonNull View tvMenuSuperGroupChat,
            @NonNull TextView tvTitle, @NonNull TextView titleLabel, @NonNull View broadcastLayout,
            @NonNull View groupLayout, @NonNull View superGroupLayout,
            int layoutType
    ) {
        this.layoutType = layoutType;
        rootGroup = root;
        this.ivIconBroadcast = ivIconBroadcast;
        this.ivIconGroup = ivIconGroup;
        this.ivIconSuperGroup = ivIconSuperGroup;
        this.contentLayout = contentLayout;
        this.tvMenuBroadcastChant = tvMenuBroadcastChant;
        this.tvMenuGroupChat = tvMenuGroupChat;
        this.tvMenuSuperGroupChat = tvMenuSuperGroupChat;
        this.tvTitle = tvTitle;
        this.titleLabel = titleLabel;
        this.broadcastLayout = broadcastLayout;
        this.groupLayout = groupLayout;
        this.superGroupLayout = superGroupLayout;
    }

    @NonNull
    public static SelectChannelTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        // With attachToRoot false the call returns the inflated view itself, and addView attaches
        // it to the container before any lookup runs.
        View parent = inflater.inflate(R.layout.sb_view_select_channel_type, container, false);
        container.addView(parent);
        int id = R.id.ivIconBroadcast;
        ImageView ivIconBroadcast = (ImageView) ViewFinder.findChildViewById(parent, id);
        if (ivIconBroadcast != null) {
            id = R.id.ivIconGroup;
            ImageView ivIconGroup = (ImageView) ViewFinder.findChildViewById(parent, id);
            if (ivIconGroup != null) {
                id = R.id.ivIconSuperGroup;
                ImageView ivIconSuperGroup = (ImageView) ViewFinder.findChildViewById(parent, id);
                if (ivIconSuperGroup != null) {
                    // The root cast comes after the three icon lookups. A missing icon is reported
                    // by its ID first, and a root that is not a LinearLayout fails with
                    // ClassCastException only once those icons were found.
                    LinearLayout root = (LinearLayout) parent;
                    // id is reset before every lookup. If, say, vgGroup is absent, the throw below
                    // reads R.id.vgGroup and names that resource.
                    id = R.id.tvMenuBroadcastChant;
                    TextView tvMenuBroadcastChant = (TextView) ViewFinder.findChildViewById(parent, id);
                    if (tvMenuBroadcastChant != null) {
                        id = R.id.tvMenuGroupChat;
                        TextView tvMenuGroupChat = (TextView) ViewFinder.findChildViewById(parent, id);
                        if (tvMenuGroupChat != null) {
                            id = R.id.tvMenuSuperGroupChat;
                            TextView tvMenuSuperGroupChat = (TextView) ViewFinder.findChildViewById(parent, id);
                            if (tvMenuSuperGroupChat != null) {
                                id = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewFinder.findChildViewById(parent, id);
                                if (tvTitle != null) {
                                    id = R.id.vgBroadcast;
                                    LinearLayout vgBroadcast = (LinearLayout) ViewFinder.findChildViewById(parent, id);
                                    if (vgBroadcast != null) {
                                        id = R.id.vgGroup;
                                        LinearLayout vgGroup = (LinearLayout) ViewFinder.findChildViewById(parent, id);
                                        if (vgGroup != null) {
                                            id = R.id.vgSuperGroup;
                                            LinearLayout vgSuperGroup = (LinearLayout) ViewFinder.findChildViewById(parent, id);
                                            if (vgSuperGroup != null) {
                                                // The title view fills both tvTitle and titleLabel,
                                                // and each row layout takes its own slot.
                                                return new SelectChannelTypeBinding(
                                                        root,
                                                        ivIconBroadcast, ivIconGroup, ivIconSuperGroup,
                                                        root,
                                                        tvMenuBroadcastChant, tvMenuGroupChat, tvMenuSuperGroupChat,
                                                        tvTitle, tvTitle, vgBroadcast, vgGroup, vgSuperGroup,
                                                        1
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String resourceName = parent.getResources().getResourceName(id);
        String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }

    @NonNull
    @Override
    public final View getRoot() {
        // layout type 0 has a ConstraintLayout root, the others a LinearLayout root
        switch (layoutType) {
            // Type 0 is reached only through a direct constructor call, since inflate passes 1.
            case 0: {
                return (ConstraintLayout) rootGroup;
            }
            // Covers type 1 from inflate and any other value; a rootGroup that is not a
            // LinearLayout throws ClassCastException here.
            default: {
                return (LinearLayout) rootGroup;
            }
        }
    }
}
