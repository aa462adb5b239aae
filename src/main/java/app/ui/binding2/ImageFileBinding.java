/*
 * Inflates the image file layout into a parent and binds its thumbnail, thumbnail icon and overlay
 * views, which inflate looks up in that order. It returns a binding whose getRoot is the inflated
 * ConstraintLayout, and any missing view ends inflation with a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class ImageFileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RoundCornerView thumbnail;
    public final ImageView thumbnailIcon;
    public final ImageView thumbnailOverlay;

    public ImageFileBinding(ConstraintLayout rootView, RoundCornerView thumbnail, ImageView thumbnailIcon, ImageView thumbnailOverlay) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.thumbnailIcon = thumbnailIcon;
        this.thumbnailOverlay = thumbnailOverlay;
    }

    /**
     * parent is required, because the inflated view is added to it directly. If ivThumbnailIcon is
     * missing, id stays at that value, the exception names it, and ivThumbnailOverlay is never
     * looked up.
     */
    public static ImageFileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.sb_view_image_file_component, parent, false);
        parent.addView(view);
        // id holds the id of the view being looked up, for the error message
        int id = R.id.ivThumbnail;
        RoundCornerView thumbnail = (RoundCornerView) ViewBindings.findChildViewById(view, id);
        if (thumbnail != null) {
            id = R.id.ivThumbnailIcon;
            ImageView thumbnailIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnailIcon != null) {
                id = R.id.ivThumbnailOverlay;
                ImageView thumbnailOverlay = (ImageView) ViewBindings.findChildViewById(view, id);
                if (thumbnailOverlay != null) {
                    // The root cast comes last, so a root that is not a ConstraintLayout surfaces
                    // as a ClassCastException only once all three children are found.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    return new ImageFileBinding(constraintLayout, thumbnail, thumbnailIcon, thumbnailOverlay);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
