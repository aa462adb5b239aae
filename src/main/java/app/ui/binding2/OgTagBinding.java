/*
 * Binds the link preview layout, exposing its image and its title, description and URL texts as
 * typed fields. inflate inflates the layout, attaches it to the parent, then checks each required
 * child in order. These children include ConstraintLayout widgets such as a barrier and two
 * placeholders as well as an image overlay. The first absent child ends the method with a
 * NullPointerException naming its resource, and otherwise the binding is built around the
 * ConstraintLayout root.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class OgTagBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivOgImage;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvOgDescription;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvOgTitle;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvOgUrl;

  public OgTagBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView ivOgImage,
      @androidx.annotation.NonNull android.widget.TextView tvOgDescription,
      @androidx.annotation.NonNull android.widget.TextView tvOgTitle,
      @androidx.annotation.NonNull android.widget.TextView tvOgUrl) {
    this.rootView = rootView;
    this.ivOgImage = ivOgImage;
    this.tvOgDescription = tvOgDescription;
    this.tvOgTitle = tvOgTitle;
    this.tvOgUrl = tvOgUrl;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OgTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // The view is inflated without attaching and then added to the parent manually. Because this
    // happens first, the parent holds it whether or not the checks below pass.
    android.view.View root = inflater.inflate(R.layout.sb_view_ogtag, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if contentBarrier and ivOgImage exist but ivOgImageOverlay does not, id holds
    // R.id.ivOgImageOverlay at the break. The exception then names the overlay, even though the
    // title and URL views were never searched.
    missingId: {
      id = R.id.contentBarrier;
      androidx.constraintlayout.widget.Barrier contentBarrier = (androidx.constraintlayout.widget.Barrier) ViewFinder.findChildViewById(root, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.ivOgImage;
      android.widget.ImageView ivOgImage = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivOgImage == null) {
        break missingId;
      }

      id = R.id.ivOgImageOverlay;
      android.widget.ImageView ivOgImageOverlay = (android.widget.ImageView) ViewFinder.findChildViewById(root, id);
      if (ivOgImageOverlay == null) {
        break missingId;
      }

      id = R.id.phOgBottom;
      // Barrier and Placeholder are ConstraintLayout widget classes. The casts fail with
      // ClassCastException if the layout puts a different class under these IDs.
      androidx.constraintlayout.widget.Placeholder phOgBottom = (androidx.constraintlayout.widget.Placeholder) ViewFinder.findChildViewById(root, id);
      if (phOgBottom == null) {
        break missingId;
      }

      id = R.id.phOgTop;
      androidx.constraintlayout.widget.Placeholder phOgTop = (androidx.constraintlayout.widget.Placeholder) ViewFinder.findChildViewById(root, id);
      if (phOgTop == null) {
        break missingId;
      }

      id = R.id.tvOgDescription;
      android.widget.TextView tvOgDescription = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvOgDescription == null) {
        break missingId;
      }

      id = R.id.tvOgTitle;
      android.widget.TextView tvOgTitle = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvOgTitle == null) {
        break missingId;
      }

      id = R.id.tvOgUrl;
      android.widget.TextView tvOgUrl = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvOgUrl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup succeeds, so a wrong
      // root class surfaces after the child checks rather than before them.
      return new OgTagBinding((androidx.constraintlayout.widget.ConstraintLayout) root, ivOgImage,
          tvOgDescription, tvOgTitle, tvOgUrl);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
