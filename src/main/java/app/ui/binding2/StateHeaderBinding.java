/*
 * Holds a header row's views: a left image button, a title, a right text button and an elevation
 * view. The static inflate method inflates the layout, adds it to the given parent, and then looks
 * up each required child by ID. It throws NullPointerException naming the first missing one. The
 * root LinearLayout serves as both rootLayout and rootLayoutContent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class StateHeaderBinding implements ViewBinding {
    public final View elevationView;
    public final ImageButton leftButton;
    public final LinearLayout rootLayout;
    public final LinearLayout rootLayoutContent;
    public final TextView rightButton;
    public final TextView title;

    public StateHeaderBinding(LinearLayout linearLayout, View view, ImageButton imageButton, TextView textView, LinearLayout linearLayout2, TextView textView2) {
        this.rootLayout = linearLayout;
        this.elevationView = view;
        this.leftButton = imageButton;
        this.rightButton = textView;
        this.rootLayoutContent = linearLayout2;
        this.title = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * viewGroup must be non-null, since addView is called on it. The view is added before the
     * lookups, so on a throw it already sits in viewGroup.
     */
    public static StateHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_state_header, viewGroup, false);
        viewGroup.addView(inflate);
        // i holds the current ID. If elevationView is found but leftButton is not, the exception
        // names R.id.leftButton.
        int i = R.id.elevationView;
        View findChildViewById = ViewFinder.findChildViewById(inflate, R.id.elevationView);
        if (findChildViewById != null) {
            i = R.id.leftButton;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.leftButton);
            if (imageButton != null) {
                i = R.id.rightButton;
                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.rightButton);
                if (textView != null) {
                    // The inflated root is cast to LinearLayout. Any other top-level type throws
                    // ClassCastException.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    i = R.id.title;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.title);
                    if (textView2 != null) {
                        // linearLayout is passed as both the root and rootLayoutContent.
                        return new StateHeaderBinding(linearLayout, findChildViewById, imageButton, textView, linearLayout, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
