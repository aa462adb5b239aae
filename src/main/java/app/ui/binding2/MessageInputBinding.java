/*
 * Inflates the message input layout into a given parent and collects its buttons, text field,
 * quote-reply views and panels into one holder of public final references. The static inflate
 * method does the work. It inflates the layout, adds it to the parent, then looks up each required
 * child by ID in a fixed order. The first lookup that returns null stops the chain and throws a
 * NullPointerException naming that view's resource. When every lookup succeeds, the found views go
 * to the constructor, which just stores them, and getRoot returns the outer LinearLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import com.sendbird.uikit.widgets.MentionEditText;

import views.ViewFinder;

public final class MessageInputBinding implements ViewBinding {
    public final Button btnCancel;
    public final Button btnSave;
    public final FrameLayout editPanel;
    public final MentionEditText etInputText;
    public final ImageButton ibtnAdd;
    public final ImageButton ibtnSend;
    public final ImageButton ibtnVoiceRecorder;
    public final ImageView ivQuoteReplyClose;
    public final ImageView ivQuoteReplyMessageIcon;
    public final RoundCornerView ivQuoteReplyMessageImage;
    public final ImageView ivReplyDivider;
    /**
     * rootLayout and rootLayoutContent hold the same LinearLayout when built by inflate, because
     * inflate passes the inflated root for both.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout rootLayoutContent;
    public final ConstraintLayout quoteReplyPanel;
    public final TextView tvQuoteReplyMessage;
    public final TextView tvQuoteReplyTitle;

    /**
     * Parameters are stored in the order given. The thirteenth, linearLayout2, becomes
     * rootLayoutContent, and the fourteenth, constraintLayout, becomes quoteReplyPanel.
     */
    public MessageInputBinding(LinearLayout linearLayout, Button button, Button button2, FrameLayout frameLayout, MentionEditText mentionEditText, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageView imageView, ImageView imageView2, RoundCornerView roundCornerView, ImageView imageView3, LinearLayout linearLayout2, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.btnCancel = button;
        this.btnSave = button2;
        this.editPanel = frameLayout;
        this.etInputText = mentionEditText;
        this.ibtnAdd = imageButton;
        this.ibtnSend = imageButton2;
        this.ibtnVoiceRecorder = imageButton3;
        this.ivQuoteReplyClose = imageView;
        this.ivQuoteReplyMessageIcon = imageView2;
        this.ivQuoteReplyMessageImage = roundCornerView;
        this.ivReplyDivider = imageView3;
        this.rootLayoutContent = linearLayout2;
        this.quoteReplyPanel = constraintLayout;
        this.tvQuoteReplyMessage = textView;
        this.tvQuoteReplyTitle = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * viewGroup must be non-null, since addView is called on it. Inflating with attachToRoot false
     * lets the layout take LayoutParams from the parent while inflate still returns the layout's
     * own root rather than the parent. The explicit addView then attaches it. Because addView runs
     * before the lookups, a thrown exception leaves the inflated view already added to viewGroup.
     */
    public static MessageInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_message_input, viewGroup, false);
        viewGroup.addView(inflate);
        // i is set to each ID just before that ID is looked up, so on exit it holds the first one
        // whose lookup returned null. For example, if btnCancel and btnSave are found but
        // editPanel is not, i is R.id.editPanel and the exception names that resource.
        int i = R.id.btnCancel;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.btnCancel);
        if (button != null) {
            i = R.id.btnSave;
            Button button2 = (Button) ViewFinder.findChildViewById(inflate, R.id.btnSave);
            if (button2 != null) {
                i = R.id.editPanel;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.editPanel);
                if (frameLayout != null) {
                    i = R.id.etInputText;
                    MentionEditText mentionEditText = (MentionEditText) ViewFinder.findChildViewById(inflate, R.id.etInputText);
                    if (mentionEditText != null) {
                        i = R.id.ibtnAdd;
                        ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.ibtnAdd);
                        if (imageButton != null) {
                            i = R.id.ibtnSend;
                            ImageButton imageButton2 = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.ibtnSend);
                            if (imageButton2 != null) {
                                i = R.id.ibtnVoiceRecorder;
                                ImageButton imageButton3 = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.ibtnVoiceRecorder);
                                if (imageButton3 != null) {
                                    // inputPanel must be present for inflation to succeed, but the
                                    // found view is only null-checked and is not passed to the
                                    // constructor.
                                    i = R.id.inputPanel;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.inputPanel);
                                    if (constraintLayout != null) {
                                        i = R.id.ivQuoteReplyClose;
                                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivQuoteReplyClose);
                                        if (imageView != null) {
                                            i = R.id.ivQuoteReplyMessageIcon;
                                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivQuoteReplyMessageIcon);
                                            if (imageView2 != null) {
                                                i = R.id.ivQuoteReplyMessageImage;
                                                RoundCornerView roundCornerView = (RoundCornerView) ViewFinder.findChildViewById(inflate, R.id.ivQuoteReplyMessageImage);
                                                if (roundCornerView != null) {
                                                    i = R.id.ivReplyDivider;
                                                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivReplyDivider);
                                                    if (imageView3 != null) {
                                                        // The inflated root itself is cast to LinearLayout.
                                                        // If the layout's top element is another type, this
                                                        // throws ClassCastException, which is not caught
                                                        // here.
                                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                                        i = R.id.quoteReplyPanel;
                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.quoteReplyPanel);
                                                        if (constraintLayout2 != null) {
                                                            i = R.id.tvQuoteReplyMessage;
                                                            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvQuoteReplyMessage);
                                                            if (textView != null) {
                                                                i = R.id.tvQuoteReplyTitle;
                                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvQuoteReplyTitle);
                                                                if (textView2 != null) {
                                                                    // linearLayout is passed twice, as the root and as
                                                                    // rootLayoutContent. constraintLayout2, the
                                                                    // quote-reply panel, is passed rather than the
                                                                    // inputPanel view.
                                                                    return new MessageInputBinding(linearLayout, button, button2, frameLayout, mentionEditText, imageButton, imageButton2, imageButton3, imageView, imageView2, roundCornerView, imageView3, linearLayout, constraintLayout2, textView, textView2);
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
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID left
        // in i into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
