/*
 * Holds references to the views of an error layout behind one ViewBinding type, with an int
 * viewType recording which factory or constructor built it. inflate() inflates error_view, adds it
 * to the given parent and looks up a retry button, an image and a text. bind() wraps an existing
 * root and looks up a LinearLayout container and a title TextView. Both look up children one at a
 * time, and the first id that is not found becomes a NullPointerException naming that resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ErrorViewBinding implements ViewBinding {

    /**
     * inflate() sets this to 1, bind() to 2 and the four-view constructor to 0. getRoot() returns
     * rootLayout for each of these values.
     */
    public final int viewType;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View retryButton;

    @NonNull
    public final View errorImage;

    @NonNull
    public final View errorText;

    public ErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull View retryButton, @NonNull View errorImage, @NonNull View errorText, int i) {
        this.viewType = i;
        this.rootLayout = rootView;
        this.errorImage = errorImage;
        this.retryButton = retryButton;
        this.errorText = errorText;
    }

    /**
     * The trailing int only tells this overload apart from the five-argument one and is never
     * stored. The second view goes into errorImage and the third into retryButton.
     */
    public ErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull View dialogRoot, @NonNull View rootTopLayout, @NonNull View titleTv, int view, int unused) {
        this.viewType = view;
        this.rootLayout = rootView;
        this.errorImage = dialogRoot;
        this.retryButton = rootTopLayout;
        this.errorText = titleTv;
    }

    /**
     * Always sets viewType 0. The second image is kept as errorText and the last layout as
     * retryButton.
     */
    public ErrorViewBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatImageView ivViewTypeDialogRoot,
                            @NonNull AppCompatImageView backButton,
                            @NonNull ConstraintLayout rootTopLayout) {
        this.viewType = 0;
        this.rootLayout = rootView;
        this.errorImage = ivViewTypeDialogRoot;
        this.errorText = backButton;
        this.retryButton = rootTopLayout;

    }

    @Override
    @NonNull
    public View getRoot() {
        switch (viewType) {
            case 0:
            default:
                return rootLayout;
        }
    }

    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView) {
        // The first required child that cannot be found is reported by its id.
        int id;
        // Each break skips the return. Code after this block therefore runs only when a lookup
        // failed, with id holding that lookup's resource id.
        missingId:
        {
            final LinearLayout clDialogViewTypeRoot = ViewBindings.findChildViewById(rootView, R.id.clDialogViewTypeRoot);
            if (clDialogViewTypeRoot == null) {
                id = R.id.clDialogViewTypeRoot;
                break missingId;
            }

            // The root is cast before the title lookup. A root that is not a ConstraintLayout
            // therefore fails with ClassCastException, not the missing-id exception.
            final ConstraintLayout rootTopLayout = (ConstraintLayout) rootView;

            final TextView tvViewTypeDialogTitle =
                    ViewBindings.findChildViewById(rootView, R.id.tvViewTypeDialogTitle);
            if (tvViewTypeDialogTitle == null) {
                id = R.id.tvViewTypeDialogTitle;
                break missingId;
            }

            // The root serves as both rootLayout and retryButton. The container becomes errorImage
            // and the title becomes errorText.
            return new ErrorViewBinding(rootTopLayout, clDialogViewTypeRoot, rootTopLayout, tvViewTypeDialogTitle, 2, 0);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from
        // parent. The explicit addView that follows then attaches the view every time.
        final View root = inflater.inflate(R.layout.error_view, parent, false);
        parent.addView(root);
        int id;
        missingId:
        {
            final MaterialButton bErrorRetry = ViewBindings.findChildViewById(root, R.id.bErrorRetry);
            if (bErrorRetry == null) {
                id = R.id.bErrorRetry;
                break missingId;
            }
            final AppCompatImageView ivErrorImage = ViewBindings.findChildViewById(root, R.id.ivErrorImage);
            if (ivErrorImage == null) {
                id = R.id.ivErrorImage;
                break missingId;
            }
            final MaterialTextView tvErrorText2 = ViewBindings.findChildViewById(root, R.id.tvErrorText2);
            if (tvErrorText2 == null) {
                id = R.id.tvErrorText2;
                break missingId;
            }
            return new ErrorViewBinding((ConstraintLayout) root, bErrorRetry, ivErrorImage, tvErrorText2, 1);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
