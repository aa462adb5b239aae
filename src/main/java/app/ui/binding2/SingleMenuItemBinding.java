/*
 * Holds the views of a single menu row: an icon, a name, a description, a next arrow, a switch and
 * a divider. The static inflate method inflates the layout without a parent and looks up each
 * child by ID in order. It throws NullPointerException naming the first ID that is missing. The
 * vgAction container must exist but is not stored. On success, the root ConstraintLayout is stored
 * as both rootLayout and rootLayoutContent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class SingleMenuItemBinding implements ViewBinding {
    public final View divider;
    public final ImageView ivIcon;
    public final ImageView ivNext;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout rootLayoutContent;
    public final SwitchCompat scSwitch;
    public final TextView tvDescription;
    public final TextView tvName;

    /**
     * The last parameter, not the second, becomes rootLayoutContent. inflate passes the root again
     * in that slot.
     */
    public SingleMenuItemBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, ImageView imageView2, SwitchCompat switchCompat, TextView textView, TextView textView2, ConstraintLayout constraintLayout2) {
        this.rootLayout = constraintLayout;
        this.divider = view;
        this.ivIcon = imageView;
        this.ivNext = imageView2;
        this.scSwitch = switchCompat;
        this.tvDescription = textView;
        this.tvName = textView2;
        this.rootLayoutContent = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflated with no parent, so the returned root is unattached. The caller must place getRoot
     * into a view tree.
     */
    public static SingleMenuItemBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_single_menu_item, null, false);
        // i tracks the ID under lookup. If divider, ivIcon and ivNext exist but scSwitch does not,
        // i ends as R.id.scSwitch and the exception names it.
        int i = R.id.divider;
        // divider is kept as plain View, so any view class with this ID is accepted.
        View findChildViewById = ViewFinder.findChildViewById(inflate, R.id.divider);
        if (findChildViewById != null) {
            i = R.id.ivIcon;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivIcon);
            if (imageView != null) {
                i = R.id.ivNext;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivNext);
                if (imageView2 != null) {
                    i = R.id.scSwitch;
                    SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(inflate, R.id.scSwitch);
                    if (switchCompat != null) {
                        i = R.id.tvDescription;
                        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvDescription);
                        if (textView != null) {
                            i = R.id.tvName;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvName);
                            if (textView2 != null) {
                                i = R.id.vgAction;
                                // vgAction is checked last and only null-checked. A missing
                                // vgAction is therefore reported only after every stored view has
                                // been found.
                                if (((FrameLayout) ViewFinder.findChildViewById(inflate, R.id.vgAction)) != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    // The root cast to ConstraintLayout is passed both first and
                                    // last.
                                    return new SingleMenuItemBinding(constraintLayout, findChildViewById, imageView, imageView2, switchCompat, textView, textView2, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup. It names the resource left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
