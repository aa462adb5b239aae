/*
 * Exposes the views of the money input layout as typed fields: a label, a currency-aware edit
 * text, a clear icon, an error text and a side divider. inflate builds R.layout.view_money and
 * passes its root to bind. bind finds the five children in a fixed order and constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.views.DescriptionTextView;
import com.norrovan.core.platformutils.currencyEditText.CurrencyEditText;

/** View binding of layout/view_money.xml (written by hand, as Gradle would generate it). */
public final class ViewMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DescriptionTextView tvLabelTextbox;
  @NonNull
  public final CurrencyEditText etTextbox;
  @NonNull
  public final AppCompatImageView ivClearEt;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;

  private ViewMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull DescriptionTextView tvLabelTextbox, @NonNull CurrencyEditText etTextbox, @NonNull AppCompatImageView ivClearEt, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider) {
    this.rootView = rootView;
    this.tvLabelTextbox = tvLabelTextbox;
    this.etTextbox = etTextbox;
    this.ivClearEt = ivClearEt;
    this.tvError = tvError;
    this.viewSideDivider = viewSideDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoneyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoneyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any null lookup jump straight to the error path with id still set to
    // the failing id. For example, a missing tvError leaves id at R.id.tvError after the first
    // three views were found.
    missingId: {
      id = R.id.tvLabelTextbox;
      DescriptionTextView tvLabelTextbox = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextbox == null) {
        break missingId;
      }
      id = R.id.etTextbox;
      // The declared type CurrencyEditText is what the generic lookup is cast to. A plain EditText
      // under this id would throw ClassCastException at this line, not break out as missing.
      CurrencyEditText etTextbox = ViewBindings.findChildViewById(rootView, id);
      if (etTextbox == null) {
        break missingId;
      }
      id = R.id.ivClearEt;
      AppCompatImageView ivClearEt = ViewBindings.findChildViewById(rootView, id);
      if (ivClearEt == null) {
        break missingId;
      }
      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.viewSideDivider;
      View viewSideDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDivider == null) {
        break missingId;
      }
      // The root cast to ConstraintLayout happens last, once every child is known to exist.
      return new ViewMoneyBinding((ConstraintLayout) rootView, tvLabelTextbox, etTextbox, ivClearEt, tvError, viewSideDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
