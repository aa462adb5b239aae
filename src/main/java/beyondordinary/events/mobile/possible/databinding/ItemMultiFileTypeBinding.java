/*
 * Binds one ConstraintLayout-rooted file cell to its inner layout, card, file icon, file name text
 * and close icon. bind casts the root and the constructor fetches the five views through find in
 * field order, so a binding exists only when all five are present. The first absent id, checked
 * from clFile to ivClose, ends construction and is named in the exception.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_multi_file_type, one file of a multi-file field.
 */
public final class ItemMultiFileTypeBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout clFile;
  public final CardView cvFile;
  public final ImageView ivFile;
  public final TextView tvFileName;
  public final ImageView ivClose;

  /**
   * Order decides which error wins: if both ivFile and ivClose are absent, the exception names
   * ivFile. Each result is also cast, so a view of another class throws ClassCastException.
   */
  private ItemMultiFileTypeBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.clFile = (ConstraintLayout) find(rootView, R.id.clFile);
    this.cvFile = (CardView) find(rootView, R.id.cvFile);
    this.ivFile = (ImageView) find(rootView, R.id.ivFile);
    this.tvFileName = (TextView) find(rootView, R.id.tvFileName);
    this.ivClose = (ImageView) find(rootView, R.id.ivClose);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMultiFileTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMultiFileTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; attachment is by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multi_file_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout fails with ClassCastException before any child is looked
   * up.
   */
  public static ItemMultiFileTypeBinding bind(View rootView) {
    return new ItemMultiFileTypeBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
