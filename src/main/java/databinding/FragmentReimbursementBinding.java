/*
 * Binds fragment_reimbursement, a ConstraintLayout with a back icon, title, note icon, progress
 * bar, error text, the reimbursement RecyclerView and a button container holding the save button.
 * inflate produces the tree and bind casts the root; the constructor then resolves all eight views
 * through find, stopping at the first id the layout lacks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_reimbursement, the reimbursement screen.
 */
public final class FragmentReimbursementBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final TextView tvScreenTitle;
  public final ImageView ivDisplayNote;
  public final ProgressBar pReimbursement;
  public final TextView tvErrorContent;
  public final RecyclerView rvReimbursement;
  /**
   * The container and the button inside it are separate fields, so the container's visibility and
   * the button's listener are set through different references.
   */
  public final LinearLayout llBtnContainer;
  public final MaterialButton btnSave;

  private FragmentReimbursementBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivBack = (ImageView) find(rootView, R.id.ivBack);
    this.tvScreenTitle = (TextView) find(rootView, R.id.tvScreenTitle);
    this.ivDisplayNote = (ImageView) find(rootView, R.id.ivDisplayNote);
    // Progress, error text and list are three independent views, so code switching between
    // loading, error and content states sets each one's visibility itself.
    this.pReimbursement = (ProgressBar) find(rootView, R.id.pReimbursement);
    this.tvErrorContent = (TextView) find(rootView, R.id.tvErrorContent);
    this.rvReimbursement = (RecyclerView) find(rootView, R.id.rvReimbursement);
    this.llBtnContainer = (LinearLayout) find(rootView, R.id.llBtnContainer);
    this.btnSave = (MaterialButton) find(rootView, R.id.btnSave);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentReimbursementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReimbursementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reimbursement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReimbursementBinding bind(View rootView) {
    // The cast needs a ConstraintLayout root, matching getRoot's return type.
    return new FragmentReimbursementBinding((ConstraintLayout) rootView);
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
