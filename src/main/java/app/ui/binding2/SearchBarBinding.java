/*
 * Holds a search bar's views: a text input, clear and search icons, a divider, the edit box around
 * the input, and a search label. The static inflate method inflates the layout without a parent
 * and finds each required child by ID in order. It throws NullPointerException naming the first ID
 * whose lookup returned null. On success it builds the binding with the root ConstraintLayout
 * stored both as rootLayout and as rootLayoutContent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class SearchBarBinding implements ViewBinding {
    public final ImageView ivClear;
    public final ImageView ivDivider;
    public final ImageView ivSearchIcon;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout rootLayoutContent;
    /**
     * Filled from the view with ID etInputText. The field name and the layout ID differ.
     */
    public final EditText searchInput;
    public final LinearLayout searchEditBox;
    public final TextView tvSearch;

    public SearchBarBinding(ConstraintLayout constraintLayout, EditText editText, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, LinearLayout linearLayout, TextView textView) {
        this.rootLayout = constraintLayout;
        this.searchInput = editText;
        this.ivClear = imageView;
        this.ivDivider = imageView2;
        this.ivSearchIcon = imageView3;
        this.rootLayoutContent = constraintLayout2;
        this.searchEditBox = linearLayout;
        this.tvSearch = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * With a null root the inflated view is not attached to anything, and its layout attributes
     * get no parent LayoutParams. The caller must add getRoot to a view tree.
     */
    public static SearchBarBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.sb_view_search_bar, null, false);
        // i holds the ID being looked up, so the throw reports the first missing one. If
        // etInputText and ivClear exist but ivDivider does not, the message names R.id.ivDivider.
        int i = R.id.etInputText;
        EditText editText = (EditText) ViewFinder.findChildViewById(inflate, R.id.etInputText);
        if (editText != null) {
            i = R.id.ivClear;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivClear);
            if (imageView != null) {
                i = R.id.ivDivider;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivDivider);
                if (imageView2 != null) {
                    i = R.id.ivSearchIcon;
                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivSearchIcon);
                    if (imageView3 != null) {
                        // Casts the inflated root to ConstraintLayout, which throws
                        // ClassCastException for any other top-level type.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        i = R.id.searchEditBox;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.searchEditBox);
                        if (linearLayout != null) {
                            i = R.id.tvSearch;
                            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvSearch);
                            if (textView != null) {
                                // constraintLayout is passed as both the root and
                                // rootLayoutContent.
                                return new SearchBarBinding(constraintLayout, editText, imageView, imageView2, imageView3, constraintLayout, linearLayout, textView);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
