/*
 * Binds a ConstraintLayout-rooted add-file cell to its card and image views. bind casts the root
 * and the constructor looks up cvFile then ivImage through find, so construction either sets both
 * fields or throws for the first missing id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of item_multi_file_add_pdf, the add-a-file cell of a multi-file field.
 */
public final class ItemMultiFileAddPdfBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final CardView cvFile;
  public final ImageView ivImage;

  /**
   * Each lookup is cast to its field type, so a view with the right id but another class throws
   * ClassCastException; the fields are never null because find throws instead of returning null.
   */
  private ItemMultiFileAddPdfBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.cvFile = (CardView) find(rootView, R.id.cvFile);
    this.ivImage = (ImageView) find(rootView, R.id.ivImage);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMultiFileAddPdfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; attachToParent true adds the root with addView and needs a
   * non-null parent.
   */
  public static ItemMultiFileAddPdfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_file_add_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast happens before any lookup, so a root of another class fails with
   * ClassCastException before a missing child can be reported.
   */
  public static ItemMultiFileAddPdfBinding bind(View rootView) {
    return new ItemMultiFileAddPdfBinding((ConstraintLayout) rootView);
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
