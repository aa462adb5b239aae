/*
 * Collects the views of a message preview row into public final references: profile image, icon,
 * user name, message text, sent time and a divider. The static inflate method inflates the layout
 * with no parent, so the result is not attached anywhere, and the caller must add getRoot to a
 * view tree itself. It then checks each required child by ID in order, including two barriers and
 * two guidelines that are verified but not kept. It throws NullPointerException naming the first
 * ID whose lookup returned null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class MessagePreviewBinding implements ViewBinding {
    public final ImageView ivDivider;
    public final ImageView ivIcon;
    public final ImageView ivProfile;
    public final ConstraintLayout rootLayout;
    /**
     * Set to the same ConstraintLayout as rootLayout by inflate.
     */
    public final ConstraintLayout rootLayoutContent;
    public final TextView tvMessage;
    public final TextView tvSentAt;
    public final TextView tvUserName;

    public MessagePreviewBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3) {
        this.rootLayout = constraintLayout;
        this.ivDivider = imageView;
        this.ivIcon = imageView2;
        this.ivProfile = imageView3;
        this.rootLayoutContent = constraintLayout2;
        this.tvMessage = textView;
        this.tvSentAt = textView2;
        this.tvUserName = textView3;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * With a null root, the inflater has no parent from which to build LayoutParams. The root's
     * layout attributes therefore only take effect once the caller attaches it to a parent.
     */
    public static MessagePreviewBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_message_preview, null, false);
        // i tracks the ID being looked up. If brBottom is found but brMiddle is not, the loop of
        // checks stops with i equal to R.id.brMiddle, and that name goes into the exception.
        int i = R.id.brBottom;
        // The Barrier results are only null-checked. Their presence is required, but they are not
        // stored in the binding.
        if (((Barrier) ViewFinder.findChildViewById(inflate, R.id.brBottom)) != null) {
            i = R.id.brMiddle;
            if (((Barrier) ViewFinder.findChildViewById(inflate, R.id.brMiddle)) != null) {
                i = R.id.ivDivider;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivDivider);
                if (imageView != null) {
                    i = R.id.ivIcon;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivIcon);
                    if (imageView2 != null) {
                        i = R.id.ivProfile;
                        ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivProfile);
                        if (imageView3 != null) {
                            i = R.id.leftGL;
                            // The two Guidelines are handled like the barriers: they are required
                            // to exist but are not kept.
                            if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.leftGL)) != null) {
                                i = R.id.rightGL;
                                if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.rightGL)) != null) {
                                    // Casts the inflated root to ConstraintLayout. This fails with
                                    // ClassCastException if the layout's top element is another
                                    // type.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    i = R.id.tvMessage;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvMessage);
                                    if (textView != null) {
                                        i = R.id.tvSentAt;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvSentAt);
                                        if (textView2 != null) {
                                            i = R.id.tvUserName;
                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvUserName);
                                            if (textView3 != null) {
                                                // constraintLayout is passed both as rootLayout and
                                                // as rootLayoutContent.
                                                return new MessagePreviewBinding(constraintLayout, imageView, imageView2, imageView3, constraintLayout, textView, textView2, textView3);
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
        // Runs only after a null lookup. It converts the ID left in i into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
