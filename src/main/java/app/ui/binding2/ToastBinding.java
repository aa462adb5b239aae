/*
 * Inflates the toast layout into a given parent, attaches it, and binds the error icon, success
 * icon and text view. The icon panel must also exist but gets no field. If any required ID is
 * missing, bind throws a NullPointerException naming the first one not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import beyondordinary.events.mobile.possible.R;

public final class ToastBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final ImageView successIcon;

    /**
     * bind passes the cast root for both container and rootLayout, so the two fields are the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView toastText;

    public ToastBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView errorIcon,
            @NonNull ImageView successIcon,
            @NonNull LinearLayout container,
            @NonNull TextView toastText) {
        this.rootLayout = rootLayout;
        this.errorIcon = errorIcon;
        this.successIcon = successIcon;
        this.container = container;
        this.toastText = toastText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToastBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passing parent lets the inflater build layout params for the root, while false leaves
        // attaching to the explicit addView that follows.
        View root = inflater.inflate(R.layout.sb_view_toast, parent, false);
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    private static ToastBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup order fixes which ID is reported. For example, if iconPanel and ivError
            // are found but ivSuccess is null, id stays R.id.ivSuccess and the text view is never
            // looked up.
            id = R.id.iconPanel;
            FrameLayout iconPanel = ViewFinder.findView(rootView, R.id.iconPanel);
            if (iconPanel != null) {
                id = R.id.ivError;
                ImageView errorIcon = ViewFinder.findView(rootView, R.id.ivError);
                if (errorIcon != null) {
                    id = R.id.ivSuccess;
                    ImageView successIcon = ViewFinder.findView(rootView, R.id.ivSuccess);
                    if (successIcon != null) {
                        // Cast from the root rather than found by ID, so id is unchanged; a root
                        // that is not a LinearLayout throws ClassCastException here.
                        LinearLayout container = (LinearLayout) rootView;
                        id = R.id.tvToastText;
                        TextView toastText = ViewFinder.findView(rootView, R.id.tvToastText);
                        if (toastText != null) {
                            return new ToastBinding(
                                    container,
                                    errorIcon,
                                    successIcon,
                                    container,
                                    toastText);
                        }
                    }
                }
            }
        }
        // Only reached after a failed check; getResourceName gives the "package:id/name" string,
        // e.g. "<package>:id/tvToastText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
