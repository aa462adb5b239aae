/*
 * Inflates the form message layout into a given parent and resolves its required child views into
 * final fields, so callers can reach the send button, the form field list, the disabled-form text
 * and the sender details without further lookups. The static inflate method inflates the layout
 * without attaching it and then adds the view to the parent itself. It then checks each id in a
 * fixed order and stops at the first missing one with a NullPointerException naming that id.
 * getRoot hands back the inflated ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

public final class FormMessageBinding implements ViewBinding {
    public final FrameLayout contentPanel;
    public final AutoLinkTextView disabledMessage;
    public final ConstraintLayout formEnabledLayout;
    public final RecyclerView formFieldList;
    public final ImageView profileImage;
    public final Button sendButton;
    public final TextView sentAt;
    /**
     * When the binding is built by inflate, root and rootContainer refer to the same inflated
     * ConstraintLayout, because that view is passed for both arguments.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout rootContainer;
    public final TextView nickname;

    /**
     * Parameter order differs from field order, and several parameters share a type (three
     * ConstraintLayouts, two TextViews), so a swapped argument such as nickname and sentAt still
     * compiles; nothing is checked for null here.
     */
    public FormMessageBinding(ConstraintLayout root, Button sendButton, FrameLayout contentPanel, ConstraintLayout formEnabledLayout, ImageView profileImage, ConstraintLayout rootContainer, RecyclerView formFieldList, AutoLinkTextView disabledMessage, TextView nickname, TextView sentAt) {
        this.root = root;
        this.sendButton = sendButton;
        this.contentPanel = contentPanel;
        this.formEnabledLayout = formEnabledLayout;
        this.profileImage = profileImage;
        this.rootContainer = rootContainer;
        this.formFieldList = formFieldList;
        this.disabledMessage = disabledMessage;
        this.nickname = nickname;
        this.sentAt = sentAt;
    }

    /**
     * parent must not be null, because the inflated view is added to it directly. Inflating with
     * attachToRoot false and then calling addView attaches the view once while still letting the
     * inflater use parent's layout params.
     */
    public static FormMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.sb_view_form_message_component, parent, false);
        parent.addView(view);
        // id holds the id of the view being looked up, for the error message
        int id = R.id.buttonSubmit;
        Button sendButton = (Button) ViewBindings.findChildViewById(view, id);
        if (sendButton != null) {
            id = R.id.contentPanel;
            FrameLayout contentPanel = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (contentPanel != null) {
                id = R.id.formEnabledLayout;
                ConstraintLayout formEnabledLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (formEnabledLayout != null) {
                    id = R.id.ivProfileView;
                    ImageView profileImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (profileImage != null) {
                        id = R.id.nicknameBarrier;
                        // nicknameBarrier is only checked for presence and no field keeps it, yet
                        // a layout without it still fails here.
                        if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
                            // The cast runs only after the earlier lookups succeed, so a layout
                            // whose root is not a ConstraintLayout throws ClassCastException here
                            // rather than the missing-view error.
                            ConstraintLayout root = (ConstraintLayout) view;
                            id = R.id.rvFormFields;
                            RecyclerView formFieldList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (formFieldList != null) {
                                id = R.id.tvMessageFormDisabled;
                                AutoLinkTextView disabledMessage = (AutoLinkTextView) ViewBindings.findChildViewById(view, id);
                                if (disabledMessage != null) {
                                    id = R.id.tvNickname;
                                    TextView nickname = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (nickname != null) {
                                        id = R.id.tvSentAt;
                                        TextView sentAt = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (sentAt != null) {
                                            return new FormMessageBinding(root, sendButton, contentPanel, formEnabledLayout, profileImage, root, formFieldList, disabledMessage, nickname, sentAt);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds the first missing id. For
        // example, if tvSentAt is absent but every earlier view exists, the message ends with the
        // package-qualified name for id/tvSentAt.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
