/*
 * Binds a row showing a location and a time, each as an icon beside a text view, and records a
 * variant number that decides how getRoot casts the stored root. bind finds the four children in
 * this order: location icon, time icon, location text, time text. It throws on the first one
 * missing and builds variant 1 through the image-view constructor. The other constructors let
 * callers choose the variant or fix it at 3; the argument types alone decide which overload runs.
 */
package app.list.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LocationTimeBinding implements ViewBinding {

    // Layout variant tag; decides how the root view is returned
    public final int variant;
    /**
     * Stored as ViewGroup so one field can hold either root type; getRootLayout and getRoot cast
     * it on each call.
     */
    public final ViewGroup root;
    public final View ivLocationIcon;
    public final View ivTimeIcon;
    public final View tvTimeText;
    public final MaterialTextView tvLocationText;

    /**
     * The only constructor that takes the variant as an argument, and so the only way here to get
     * variant 0 or 2.
     */
    public LocationTimeBinding(ViewGroup root,
                                ViewGroup ivLocationIcon,
                                View ivTimeIcon,
                                View tvTimeText,
                                MaterialTextView tvLocationText,
                                int variant) {
        this.variant = variant;
        this.root = root;
        this.ivLocationIcon = ivLocationIcon;
        this.ivTimeIcon = ivTimeIcon;
        this.tvTimeText = tvTimeText;
        this.tvLocationText = tvLocationText;
    }

    public static LocationTimeBinding bind(View rootView) {
        // Each id is saved before its lookup so the matching throw reports that view's resource
        // name. For example, a layout lacking tvTime fails with that id after the three earlier
        // lookups succeed.
        int ivLocationIconId = R.id.ivLocation;
        AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivLocation);
        if (ivLocationIcon != null) {
            int ivTimeIconId = R.id.ivTime;
            AppCompatImageView ivTimeIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivTime);
            if (ivTimeIcon != null) {
                int tvLocationTextId = R.id.tvLocation;
                MaterialTextView tvLocationText = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvLocation);
                if (tvLocationText != null) {
                    int tvTimeTextId = R.id.tvTime;
                    MaterialTextView tvTimeText = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.tvTime);
                    if (tvTimeText != null) {
                        // The root is cast to ConstraintLayout here, so binding a view with
                        // another root type fails with ClassCastException before any field is set.
                        return new LocationTimeBinding((ConstraintLayout) rootView, ivLocationIcon, ivTimeIcon, tvLocationText, tvTimeText);
                    }
                    String missingId = rootView.getResources().getResourceName(tvTimeTextId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                String missingId = rootView.getResources().getResourceName(tvLocationTextId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            String missingId = rootView.getResources().getResourceName(ivTimeIconId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        String missingId = rootView.getResources().getResourceName(ivLocationIconId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) root;
    }

    @Override
    public View getRoot() {
        // Variants 0 and 1, and any unlisted value including 3, return the root as a
        // ConstraintLayout. Only variant 2 expects a MaterialCardView root, and a root of the
        // other type throws ClassCastException.
        switch (variant) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return (MaterialCardView) root;
            default:
                return getRootLayout();
        }
    }

    public LocationTimeBinding(ConstraintLayout root,
                                AppCompatImageView ivLocationIcon,
                                AppCompatImageView ivTimeIcon,
                                MaterialTextView tvLocationText,
                                MaterialTextView tvTimeText) {
        this.variant = 1;
        this.root = root;
        this.ivLocationIcon = ivLocationIcon;
        this.ivTimeIcon = ivTimeIcon;
        this.tvLocationText = tvLocationText;
        this.tvTimeText = tvTimeText;
    }

    /**
     * Takes the text views first and requires the time text to be a DescriptionTextView, with the
     * icons as plain Views. Variant 3 falls to the default branch of getRoot, so its root must be
     * a ConstraintLayout.
     */
    public LocationTimeBinding(ConstraintLayout root,
                                MaterialTextView tvLocationText,
                                DescriptionTextView tvTimeText,
                                View ivLocationIcon,
                                View ivTimeIcon) {
        this.variant = 3;
        this.root = root;
        this.tvLocationText = tvLocationText;
        this.tvTimeText = tvTimeText;
        this.ivLocationIcon = ivLocationIcon;
        this.ivTimeIcon = ivTimeIcon;
    }
}
