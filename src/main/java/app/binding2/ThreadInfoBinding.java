/*
 * Inflates the thread info layout, always attaches it to the given parent, and then requires the
 * profile panel and the reply count text inside it. It returns a binding over the root and those
 * two views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

public final class ThreadInfoBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final ViewGroup profilePanel;

    public final View replyCountView;

    public ThreadInfoBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView) {
        this.root = constraintLayout;
        this.profilePanel = linearLayout;
        this.replyCountView = textView;
    }

    public static ThreadInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = layoutInflater.inflate(R.layout.sb_view_thread_info, viewGroup, false);
        // The view is added before its children are checked, so a missing id throws after the
        // parent already holds the new view. viewGroup must not be null.
        viewGroup.addView(viewInflate);
        // i follows the id being looked up, so the exception names the first absent view.
        int i = R.id.profileViewPanel;
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.profileViewPanel);
        if (linearLayout != null) {
            i = R.id.tvReplyCount;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, R.id.tvReplyCount);
            if (textView != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                return new ThreadInfoBinding((ConstraintLayout) viewInflate, linearLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
